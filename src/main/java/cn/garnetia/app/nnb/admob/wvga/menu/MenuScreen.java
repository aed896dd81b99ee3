/*
 * Runs the game's front menu as a byte-coded state machine. setState loads the bitmaps a state
 * needs, lazily, and builds its touch rectangles; update runs once per tick to move counters and
 * read TouchInput; render draws the current state and, in the animation states, also advances
 * sprites and changes state itself. The states cover a fade-in cover (0), the main bar with its
 * drop-down option tab (1, 10), choosing, deleting and entering player names (2, 3, 99), intro and
 * load animations (4, 5), picking a difficulty and its two exit animations (6, 7, 8), and two
 * progress screens (9, 98). The player list, the current name and the difficulty are static fields
 * shared with SaveStore. releaseAll frees the menu's bitmaps and sprites before control passes to
 * RenderThread state 2 or the activity finishes.
 */
package cn.garnetia.app.nnb.admob.wvga.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.Log;
import android.widget.EditText;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.DownloadState;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.R;
import cn.garnetia.app.nnb.admob.wvga.RenderThread;
import cn.garnetia.app.nnb.admob.wvga.game.AnimatedSprite;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;
import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;
import cn.garnetia.app.nnb.admob.wvga.random.TouchInput;
import cn.garnetia.app.nnb.admob.wvga.sound.MusicPlayer;
import cn.garnetia.app.nnb.admob.wvga.sound.SoundManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 游戏主菜单
 */
public final class MenuScreen
{
	/**
	 * The one shared menu object; other classes reach the menu through this field.
	 */
	public static MenuScreen instance = new MenuScreen();
	
	/**
	 * Active player's name. Entering state 1 takes it from the front of names, the OK button in
	 * state 2 takes the picked row, and state 3 reads it from the text box. drawLabel and
	 * drawTitle both draw this field.
	 */
	public static String currentName;
	/**
	 * Recomputed each time state 1 is entered. True when names has no entries, which selects the
	 * single start bar layout instead of start plus continue bars.
	 */
	private static boolean listEmpty = true;
	/**
	 * Toggled in state 6 by releasing on the right or left label. It decides whether Go leads to
	 * state 7 or state 8, and which group of items releaseAll frees first.
	 */
	public static boolean hardMode;
	/**
	 * Makes the SendMail.apk check in update state 0 run only the first time the fade finishes in
	 * this process.
	 */
	private static boolean mailPending = true;
	
	/**
	 * Raw list of player name strings; index 0 is the most recent player, because states 7 and 8
	 * and the OK button in state 2 all insert at position 0. resetNames refills it through
	 * SaveStore, and the new user button only works while it holds fewer than 4 entries.
	 */
	public static ArrayList names = new ArrayList();
	
	/**
	 * Created and started on each entry to state 4, with this menu passed in.
	 */
	ScreenHandler loader;
	/**
	 * Text box looked up from the activity layout in state 3. It is shown and hidden only through
	 * tasks posted to the game view, not touched directly from the update thread.
	 */
	EditText nameInput;
	/**
	 * Picks the texts shown in state 98: 0 or 1 show notice0 and notice3 plus the MB counter, any
	 * other value shows notice1 and notice4 with dots. Value 1 also arms the 30-second idle timer
	 * in update. reset puts it back to 0.
	 */
	public byte subMode = 0;
	/**
	 * Percent the state 98 bar should reach; render moves progress toward it.
	 */
	public int target;
	/**
	 * Percent the state 98 bar currently shows; it rises by one per rendered frame until it equals
	 * target, so the bar grows gradually instead of jumping.
	 */
	public int progress;
	/**
	 * Shown in state 98 as "usedMb MB / totalMb MB", and only while totalMb is above zero.
	 */
	private int usedMb;
	private int totalMb;
	
	/**
	 * easySprite loops in state 6 easy mode and is pushed off in state 8. hardSprite and goSprite
	 * play in state 6 hard mode and in state 7. slideSprite drives the state 8 exit.
	 */
	AnimatedSprite easySprite;
	AnimatedSprite hardSprite;
	AnimatedSprite slideSprite;
	AnimatedSprite goSprite;
	/**
	 * Created fresh in state 99 and played frame by frame in state 4; loadSprite plays in state 5.
	 */
	private AnimatedSprite introSprite;
	AnimatedSprite loadSprite;
	
	/**
	 * Cover halves; drawCover paints them first in every render state except 9 and 98.
	 */
	private Bitmap coverRight, coverLeft;		//封面
	private Bitmap paperLeft, paperRight;		//纸张
	private Bitmap titleBitmap;
	private Bitmap chooseNameBox;				//选择名字面板
	private Bitmap newUserButton;				//新游戏按钮
	private Bitmap okButton;
	private Bitmap deleteConfirmBox;			//删除确认面板
	private Bitmap yesButton, noButton;			//删除确认按钮
	private Bitmap deleteButton;				//删除按钮
	private Bitmap smallButton;					//删除确认小按钮
	private Bitmap backBottom;					//选择底图
	private Bitmap askBox,nameOkBox;
	private Bitmap menuTab,aboutButton,helpButton,soundButton,exitButton,
				   menuItem04,exitBox,soundLabel;	//主菜单及二级菜单
	private Bitmap exitYesButton,exitNoButton;//二级菜单软件条目
	private Bitmap backButton;
	
	private Bitmap soundOnButton,soundOffButton;//声音
	
	private Bitmap startButton,continueButton,riskButton;
	private Bitmap notNowButton;
	private Bitmap hardnessLabel;				//难度提示
	private Bitmap chooseLabel;					//难度选择提示
	private Bitmap easyLabel, hardLabel;		//轻松普通模式标签
	private Bitmap aboutLabel,helpLabel;		//关于、帮助页面
	private Bitmap goLabel;
	private Bitmap progressFull,progressFill;			//进度条
	
	/**
	 * Both bars are created below the bottom edge in setState(1); update state 1 slides them up 10
	 * px per tick.
	 */
	private RectF startRect,continueRect;
	private RectF leftRect,rightRect,goRect;
	private RectF nameOkRect;
	private RectF chooseNameRect;
	private RectF okRect, newUserRect;
	private RectF deleteRect;
	/**
	 * One row per player built in setState(2); row i lines up with names.get(i), both for drawing
	 * and for hit tests.
	 */
	private RectF[] nameRects;
	private RectF yesRect, noRect;
	private RectF deleteBoxRect;
	private RectF closeRect;
	
	/**
	 * Built in setState(1) entirely above the top edge (bottom at -1), so update state 10 can drop
	 * them into view.
	 */
	private RectF aboutRect,helpRect;
	private RectF soundRect,exitRect,menuTabRect,exitBoxRect;
	private RectF exitYesRect,exitNoRect,backRect;
	private RectF soundLabelRect;
	private RectF soundOnRect,soundOffRect;
	
	/**
	 * Code of the state being run; -1 until the first setState. nextState holds the requested code
	 * while setState runs.
	 */
	private byte state = -1;
	private byte nextState = -1;
	/**
	 * Per-state counter, reset to 0 by every setState. It is the fade amount in states 0 and 10, a
	 * phase flag in states 1, 3, 6, 7 and 8, the selected row in state 2 (plus 4 while the delete
	 * box is open), and the dot timer in states 9 and 98.
	 */
	private int step = 0;
	
	/**
	 * When true, the start and new user buttons go straight to state 3 instead of 99, which skips
	 * reloading the paper and creating introSprite. releaseAll sets it back to false.
	 */
	boolean quitting = false;
	
	/**
	 * False until exitRect has reached its slot in state 10. While it is false, state 10 takes no
	 * input and state 1 still draws the tab. setState(1) clears it.
	 */
	private boolean scrolled = false;
	/**
	 * In state 1, any non-zero value shows the exit box instead of the bars. In state 10 the
	 * values 1, 2, 4 and 5 select the about, help, sound and exit pages.
	 */
	private int subPage = 0;// 0表示首屏
	/**
	 * Moves the menu tab up and down by one pixel per tick between -3 and 3; bobDown holds the
	 * current direction.
	 */
	private int bobOffset = 0;
	private boolean bobDown = false;
	/**
	 * Time in ms of the first state 98 tick with subMode 1, or 0 before that. reset clears it.
	 */
	private long idleStart;
	private int idleCount = 0;
	
	/**
	 * Draws currentName, not a string passed in, and returns its measured width so callers can
	 * place bitmaps next to it. The anchor x depends on align; the text is centred vertically on
	 * centerY.
	 */
	private static float drawLabel(Canvas canvas, float centerX, float centerY, Align align, int color, int fontSize) {
		Paint p = new Paint();
		p.setColor(color);
		p.setStyle(Style.FILL);
		p.setTextSize(fontSize);
		p.setStrokeWidth(3);
		p.setTextAlign(align);
		p.setAntiAlias(true);
		// The baseline is moved down by half of ascent plus descent, with ascent negative.
		// Example: ascent -20 and descent 5 put the baseline 7.5 px below centerY.
		float y = centerY - (p.getFontMetrics().ascent + p.getFontMetrics().descent) / 2;
		canvas.drawText(currentName,centerX, y, p);
		return p.measureText(currentName);
	}
	
	/**
	 * Loads a bitmap from Constants.imageDir through AppUtil.loadLibBitmap.
	 */
	private static Bitmap loadImage(String name) {
		return AppUtil.loadLibBitmap(Constants.imageDir + name);
	}
	
	/**
	 * Empties names, or creates it if it is null, then lets SaveStore.loadNames fill it again.
	 * Clearing first keeps old entries from being listed twice.
	 */
	public static void resetNames() {
		if (names == null) {
			names = new ArrayList();
		} else {
			names.clear();
		}
		SaveStore.loadNames();
	}
	
	/**
	 * Frees either the sprite's whole image set or its single image, depending on isMultiImage. A
	 * null sprite is ignored. The caller must null its own field afterwards, as releaseAll does.
	 */
	private static void releaseSprite(AnimatedSprite sprite) {
		if (sprite != null) {
			if (sprite.isMultiImage()) {
				AppUtil.recycleBitmaps(sprite.getImages());
			} else {
				AppUtil.recycleBitmap(sprite.getImage());
			}
		}
	}

	/** 精灵加载完成后，摆到第5至8状态显示它们的位置 */
	void initView() {
		// Uses the same centre line as setState states 4 to 6: y 205 on HVGA, 312 otherwise. It
		// must run only after the sprites have been assigned, or the setPosition calls fail on
		// null.
		int centerY = Constants.isHvga ? 205 : 312;
		loadSprite.setPosition(Main.screenWidth >> 1, centerY);
		easySprite.setPosition(Main.screenWidth >> 1, centerY);
		hardSprite.setPosition(Main.screenWidth >> 1, centerY);
		if (Constants.isHvga) {
			goSprite.setPosition(Main.screenWidth - 120, 120);
			slideSprite.setPosition(Main.screenWidth - 110, 120);
		} else {
			goSprite.setPosition(Main.screenWidth - 175, 196);
			slideSprite.setPosition(Main.screenWidth - 175, 196);
		}
	}

	/**
	 * Posts ShowLabelTask or HideLabelTask to the game view so the EditText is changed on the UI
	 * thread. The change therefore takes effect a little later, not during this call.
	 */
	private void setNameInputVisible(boolean visible) {
		if (visible) {
			Main.gameView.post(new ShowLabelTask(this));
		} else {
			Main.gameView.post(new HideLabelTask(this));
		}
	}

	
	/**
	 * Draws currentName centred across the screen as the heading of states 6 to 8: size 28 at
	 * baseline 50 on HVGA, size 48 at baseline 80 otherwise.
	 */
	private static void drawTitle(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(0xC7351600);
		p.setStyle(Style.FILL);
		p.setStrokeWidth(3);
		p.setTextAlign(Align.CENTER);
		p.setAntiAlias(true);
		if (Constants.isHvga) {
			p.setTextSize(28);
			canvas.drawText(currentName, Main.screenWidth>>1, 50, p);
		} else {
			p.setTextSize(48);
			canvas.drawText(currentName, Main.screenWidth>>1, 80, p);
		}
	}
	
	/**
	 * Paints both cover halves through AppUtil.drawBitmapInRect, each with half the screen width
	 * and the full height; the two calls differ only in their final argument.
	 */
	private void drawCover(Canvas canvas) {
		AppUtil.drawBitmapInRect(canvas, coverLeft,Main.screenWidth>>1, Main.screenHeight, Main.screenWidth>>1, 0, 24);
		AppUtil.drawBitmapInRect(canvas, coverRight,Main.screenWidth>>1, Main.screenHeight, Main.screenWidth>>1, 0, 20);
	}
	
	/**
	 * Each field takes the value AppUtil.recycleBitmap returns. States 9 and 98 reload a bar only
	 * when its field is null.
	 */
	private void recycleProgressBars() {
		progressFull = AppUtil.recycleBitmap(progressFull);
		progressFill = AppUtil.recycleBitmap(progressFill);
	}
	
	/**
	 * Same layout as drawCover, using the paper halves that states 6 and 99 load.
	 */
	private void drawPaper(Canvas canvas) {
		AppUtil.drawBitmapInRect(canvas, paperLeft,Main.screenWidth>>1, Main.screenHeight, Main.screenWidth>>1, 0, 24);
		AppUtil.drawBitmapInRect(canvas, paperRight,Main.screenWidth>>1, Main.screenHeight, Main.screenWidth>>1, 0, 20);
	}
	
	/**
	 * Frees the menu's bitmaps and sprites, nulls the name chooser rectangles, hides the text box,
	 * stops the music and asks for a garbage collection. It is called just before the menu hands
	 * over to RenderThread state 2 or finishes the activity. Afterwards setState's null checks
	 * make it reload whatever a state needs.
	 */
	private void releaseAll() {
		Log.d("HGB", "release all in menu");
		// Clears quitting, so the next new player request goes through state 99 and rebuilds
		// introSprite.
		quitting = false;
		recycleProgressBars();
		startButton = AppUtil.recycleBitmap(startButton);
		continueButton = AppUtil.recycleBitmap(continueButton);
		riskButton = AppUtil.recycleBitmap(riskButton);
		notNowButton = AppUtil.recycleBitmap(notNowButton);
		titleBitmap = AppUtil.recycleBitmap(titleBitmap);
		aboutLabel = AppUtil.recycleBitmap(aboutLabel);
		helpLabel = AppUtil.recycleBitmap(helpLabel);
		menuTab = AppUtil.recycleBitmap(menuTab);
		aboutButton = AppUtil.recycleBitmap(aboutButton);
		helpButton = AppUtil.recycleBitmap(helpButton);
		menuItem04 = AppUtil.recycleBitmap(menuItem04);
		soundButton = AppUtil.recycleBitmap(soundButton);
		exitButton = AppUtil.recycleBitmap(exitButton);
		exitBox = AppUtil.recycleBitmap(exitBox);
		exitYesButton = AppUtil.recycleBitmap(exitYesButton);
		exitNoButton = AppUtil.recycleBitmap(exitNoButton);
		soundLabel = AppUtil.recycleBitmap(soundLabel);
		soundOnButton = AppUtil.recycleBitmap(soundOnButton);
		soundOffButton = AppUtil.recycleBitmap(soundOffButton);
		backButton = AppUtil.recycleBitmap(backButton);
		askBox = AppUtil.recycleBitmap(askBox);
		nameOkBox = AppUtil.recycleBitmap(nameOkBox);
		// Hides the name box in case the menu is left while state 3 still shows it.
		setNameInputVisible(false);
		releaseSprite(introSprite);
		introSprite = null;
		releaseSprite(loadSprite);
		loadSprite = null;
		if (hardMode) {
			releaseSprite(easySprite);
			easySprite = null;
			releaseSprite(slideSprite);
			slideSprite = null;
		} else {
			hardnessLabel = AppUtil.recycleBitmap(hardnessLabel);
			easyLabel = AppUtil.recycleBitmap(easyLabel);
			hardLabel = AppUtil.recycleBitmap(hardLabel);
			goLabel = AppUtil.recycleBitmap(goLabel);
		}
		releaseSprite(hardSprite);
		hardSprite = null;
		releaseSprite(goSprite);
		goSprite = null;
		hardnessLabel = AppUtil.recycleBitmap(hardnessLabel);
		easyLabel = AppUtil.recycleBitmap(easyLabel);
		hardLabel = AppUtil.recycleBitmap(hardLabel);
		goLabel = AppUtil.recycleBitmap(goLabel);
		chooseLabel = AppUtil.recycleBitmap(chooseLabel);
		paperLeft = AppUtil.recycleBitmap(paperLeft);
		paperRight = AppUtil.recycleBitmap(paperRight);
		chooseNameBox = AppUtil.recycleBitmap(chooseNameBox);
		newUserButton = AppUtil.recycleBitmap(newUserButton);
		backBottom = AppUtil.recycleBitmap(backBottom);
		okButton = AppUtil.recycleBitmap(okButton);
		deleteButton = AppUtil.recycleBitmap(deleteButton);
		deleteConfirmBox = AppUtil.recycleBitmap(deleteConfirmBox);
		smallButton = AppUtil.recycleBitmap(smallButton);
		yesButton = AppUtil.recycleBitmap(yesButton);
		noButton = AppUtil.recycleBitmap(noButton);
		// Nulled so that setState(2) rebuilds the chooser layout from a fresh names count the next
		// time.
		chooseNameRect = null;
		newUserRect = null;
		okRect = null;
		deleteRect = null;
		closeRect = null;
		deleteBoxRect = null;
		yesRect = null;
		noRect = null;
		nameRects = null;
		releaseSprite(easySprite);
		easySprite = null;
		releaseSprite(slideSprite);
		slideSprite = null;
		coverLeft = AppUtil.recycleBitmap(coverLeft);
		coverRight = AppUtil.recycleBitmap(coverRight);
		// The music stops before System.gc is asked to reclaim the recycled bitmaps.
		pauseMusic();
		System.gc();
	}
	
	/**
	 * Starts track 0 only when a player exists and is not already playing. update can therefore
	 * call it every tick without restarting the track.
	 */
	private static void playMusic() {
		if (Main.musicPlayer.player != null && !Main.musicPlayer.player.isPlaying()) {
			Main.musicPlayer.playTrack(0);
		}
	}
	
	/**
	 * Stops the player only when it exists and is playing, so the call is harmless when music is
	 * already off.
	 */
	private static void pauseMusic() {
		if (Main.musicPlayer.player != null && Main.musicPlayer.player.isPlaying()) {
			Main.musicPlayer.stop();
		}
	}
	
	/**
	 * Prepares state: loads each bitmap only when its field is null (so re-entering a state reuses
	 * them), builds that state's hit rectangles, then commits the state and resets step and
	 * touchedItem. Because nextState is a field, a nested setState call made inside the switch
	 * decides the final state.
	 */
	public final void setState(byte state)
	{
		nextState = state;
		switch (nextState) {
		case 1:
			// Cleared because the option buttons are recreated above the screen below and must
			// drop again in state 10.
			scrolled = false;
			if (aboutLabel == null) aboutLabel = loadImage("gameabout.png");
			if (helpLabel == null) helpLabel = loadImage("gamehelp.png");
			if (aboutButton == null) aboutButton = loadImage("zhucaidan02.png");
			// Each option button is right-aligned 10 px from the right edge and placed with its
			// bottom at -1, fully off screen. The same pattern is used for help, sound and exit.
			aboutRect = new RectF(Main.screenWidth - 10 - aboutButton.getWidth(), - aboutButton.getHeight() - 1, Main.screenWidth - 10, -1);
			if (helpButton == null) helpButton = loadImage("zhucaidan03.png");
			helpRect = new RectF(Main.screenWidth - 10 - helpButton.getWidth(), - helpButton.getHeight() - 1, Main.screenWidth - 10, -1);
			if (soundButton == null) soundButton = loadImage("zhucaidan05.png");
			soundRect = new RectF(Main.screenWidth - 10 - soundButton.getWidth(), - soundButton.getHeight() - 1, Main.screenWidth - 10, -1);
			if (exitButton == null) exitButton = loadImage("zhucaidan06.png");
			exitRect = new RectF(Main.screenWidth - 10 - exitButton.getWidth(), - exitButton.getHeight() - 1, Main.screenWidth - 10, -1);
			if (menuTab == null) menuTab = loadImage("zhucaidan01.png");
			// The tab spans exitRect's columns from the top edge down to the tab's height; render
			// draws the tab at this rectangle's centre x.
			menuTabRect = new RectF(exitRect.left, 0, exitRect.right, menuTab.getHeight());
			if (exitBox == null) {
				exitBox = loadImage("zhucaidan08.png");
				// Centred horizontally, with its top one box height above the middle. Example:
				// screen height 800 and box height 200 give top 200. The rectangle is built only
				// when the bitmap is loaded, so it keeps the screen size of that moment.
				exitBoxRect = new RectF((Main.screenWidth - exitBox.getWidth()) >> 1, (Main.screenHeight >> 1) - exitBox.getHeight(), (Main.screenWidth + exitBox.getWidth()) >> 1, Main.screenHeight);
			}
			if (exitYesButton == null) {
				exitYesButton = loadImage("ruanjian01.png");
				exitYesRect = new RectF(20, Main.screenHeight - exitYesButton.getHeight() - 20, exitYesButton.getWidth() + 20, Main.screenHeight - 20);
			}
			if (exitNoButton == null) {
				exitNoButton = loadImage("ruanjian02.png");
				exitNoRect = new RectF(Main.screenWidth - 20 - exitNoButton.getWidth(), Main.screenHeight - exitNoButton.getHeight() - 20, Main.screenWidth - 20, Main.screenHeight - 20);
			}
			if (soundLabel == null) {
				soundLabel = loadImage("zhucaidan07.png");
				// The sound label ends 10 px left of the centre line; the on and off buttons start
				// 10 px right of it, 5 px lower.
				soundLabelRect = new RectF((Main.screenWidth >> 1) - soundLabel.getWidth() - 10, (Main.screenHeight >> 1) - soundLabel.getHeight(), (Main.screenWidth >> 1) - 10, Main.screenHeight);
			}
			if (soundOnButton == null) {
				soundOnButton = loadImage("ruanjian04.png");
				soundOnRect = new RectF((Main.screenWidth >> 1) + 10, (Main.screenHeight >> 1) - soundOnButton.getHeight() + 5, (Main.screenWidth >> 1) + 10 + soundOnButton.getWidth() + 5, Main.screenHeight);
			}
			if (soundOffButton == null) {
				soundOffButton = loadImage("ruanjian05.png");
				soundOffRect = new RectF((Main.screenWidth >> 1) + 10, (Main.screenHeight >> 1) - soundOffButton.getHeight() + 5, (Main.screenWidth >> 1) + 10 + soundOffButton.getWidth() + 5, Main.screenHeight);
			}
			if (backButton == null) {
				backButton = loadImage("ruanjian03.png");
				backRect = new RectF(Main.screenWidth - 20 - backButton.getWidth(), Main.screenHeight - backButton.getHeight() - 20, Main.screenWidth - 20, Main.screenHeight - 20);
			}
			// When players exist, the first (most recent) name becomes current and its flags are
			// loaded, so the start bar can show and resume it.
			listEmpty = names.size() == 0;
			if (!listEmpty) {
				currentName = (String) names.get(0);
				SaveStore.loadPlayerFlags(currentName);
			}
			// The start bar is 106 px tall and starts just under the screen. update raises it 10
			// px per tick until its top reaches height-100, or height-150 when the continue bar
			// sits right under it. Example: height 800 with no players takes 10 ticks, from 800 to
			// 700.
			startRect = new RectF(0, Main.screenHeight, Main.screenWidth, Main.screenHeight + 106);
			if (listEmpty) {
				// With no players only the start bitmap is needed; otherwise continue, risk and
				// notNow bitmaps come from the language assets.
				if (startButton == null)
					startButton = AppUtil.loadAssetBitmap(Constants.languageDir + "startgame.img");
			} else {
				continueRect = new RectF(0, startRect.bottom, Main.screenWidth, startRect.bottom + 50);
				if (continueButton == null)
					continueButton = AppUtil.loadAssetBitmap(Constants.languageDir + "continu.img");
				if (riskButton == null)
					riskButton = AppUtil.loadAssetBitmap(Constants.languageDir + "risk.img");
				if (notNowButton == null)
					notNowButton = AppUtil.loadAssetBitmap(Constants.languageDir + "isnot.img");
			}
			break;
		case 2:
			// Loads the name chooser panel, row highlight, buttons and delete confirmation pieces.
			if (chooseNameBox == null)
				chooseNameBox = AppUtil.loadLibBitmap(Constants.imageDir + "choosename.png");
			if (newUserButton == null)
				newUserButton = AppUtil.loadLibBitmap(Constants.imageDir + "newuser.png");
			if (backBottom == null)
				backBottom = AppUtil.loadLibBitmap(Constants.imageDir + "backbottom.png");
			if (okButton == null)
				okButton = AppUtil.loadLibBitmap(Constants.imageDir + "ok.png");
			if (deleteConfirmBox == null)
				deleteConfirmBox = AppUtil.loadLibBitmap(Constants.imageDir + "isdel.png");
			if (deleteButton == null)
				deleteButton = AppUtil.loadLibBitmap(Constants.imageDir + "delbutton.png");
			if (smallButton == null)
				smallButton = AppUtil.loadLibBitmap(Constants.imageDir + "button.png");
			if (yesButton == null)
				yesButton = AppUtil.loadLibBitmap(Constants.imageDir + "yes.png");
			if (noButton == null)
				noButton = AppUtil.loadLibBitmap(Constants.imageDir + "no.png");
			// Centres the panel on screen. Example: width 480 and panel 400 wide give left 40. The
			// delete box is centred the same way.
			float width = chooseNameBox.getWidth();
			float height = chooseNameBox.getHeight();
			float left = (Main.screenWidth - width) / 2;
			float top = (Main.screenHeight - height) / 2;
			chooseNameRect = new RectF(left, top, left + width, top + height);
			width = deleteConfirmBox.getWidth();
			height = deleteConfirmBox.getHeight();
			left = (Main.screenWidth - width) / 2;
			top = (Main.screenHeight - height) / 2;
			deleteBoxRect = new RectF(left, top, left + width, top + height);
			// Rows are stacked from the panel top: 40 px rows starting 60 px down on HVGA, 60 px
			// rows starting 80 px down otherwise. Example: panel top 200, non-HVGA, row 2 spans y
			// 400 to 460.
			int nameSize = names.size();
			nameRects = new RectF[nameSize];
			if (Constants.isHvga) {
				top = chooseNameRect.top + 60;
				left = chooseNameRect.left + 11;
				float right = chooseNameRect.right - 12;
				for (int i = nameSize - 1; i >= 0; i--) {
					nameRects[i] = new RectF(left, top + 40 * i, right, top + 40 * (i + 1));
				}
				// setState(2) is called only from the continue bar, which exists only when names
				// was non-empty on entering state 1, so row 0 is present here. The delete button
				// area covers the right 37 px of row 0 at first; update moves it to whichever row
				// is selected.
				deleteRect = new RectF(nameRects[0].right - 37, nameRects[0].top, nameRects[0].right, nameRects[0].bottom);
				// Close area is the panel's top-right corner, 38 by 34 px.
				closeRect = new RectF(chooseNameRect.right - 38, chooseNameRect.top, chooseNameRect.right, chooseNameRect.top + 34);
				width = newUserButton.getWidth();
				height = newUserButton.getHeight();
				// New user sits at the bottom-left inside a 14 px margin; OK is right-aligned in
				// the same vertical band.
				left = chooseNameRect.left + 14;
				top = chooseNameRect.bottom - height - 14;
				newUserRect = new RectF(left, top, left + width, top + height);
				width = okButton.getWidth();
				left = chooseNameRect.right - 14 - width;
				okRect = new RectF(left, newUserRect.top, left + width, newUserRect.bottom);
				width = smallButton.getWidth();
				height = smallButton.getHeight();
				// Yes and no buttons share one row 45 px below the delete box top, inset 10 px
				// from its left and right edges.
				left = deleteBoxRect.left + 10;
				top = deleteBoxRect.top + 45;
				yesRect = new RectF(left, top, left + width, top + height);
				left = deleteBoxRect.right - 10 - width;
				noRect = new RectF(left, yesRect.top, left + width, yesRect.bottom);
			} else {
				top = chooseNameRect.top + 80;
				left = chooseNameRect.left + 17;
				float right = chooseNameRect.right - 15;
				for (int i = nameSize - 1; i >= 0; i--) {
					nameRects[i] = new RectF(left, top + 60 * i, right, top + 60 * (i + 1));
				}
				deleteRect = new RectF(nameRects[0].right - 50, nameRects[0].top, nameRects[0].right, nameRects[0].bottom);
				closeRect = new RectF(chooseNameRect.right - 56, chooseNameRect.top, chooseNameRect.right, chooseNameRect.top + 55);
				width = newUserButton.getWidth();
				height = newUserButton.getHeight();
				left = chooseNameRect.left + 25;
				top = chooseNameRect.bottom - height - 30;
				newUserRect = new RectF(left, top, left + width, top + height);
				width = okButton.getWidth();
				left = chooseNameRect.right - 25 - width;
				okRect = new RectF(left, newUserRect.top, left + width, newUserRect.bottom);
				width = smallButton.getWidth();
				height = smallButton.getHeight();
				left = deleteBoxRect.left + 20;
				top = deleteBoxRect.top + 70;
				yesRect = new RectF(left, top, left + width, top + height);
				left = deleteBoxRect.right - 20 - width;
				noRect = new RectF(left, yesRect.top, left + width, yesRect.bottom);
			}
			break;
		case 3:
			if (askBox == null)
				askBox = AppUtil.loadLibBitmap(Constants.imageDir + "ask.png");
			if (nameOkBox == null)
				nameOkBox = AppUtil.loadLibBitmap(Constants.imageDir + "nameok.png");
			// OK box sits 80 px from the right and 50 px from the bottom. slideOffset starts at
			// the screen height, and update state 3 lowers it 50 px per tick before the text box
			// appears; at height 800 that is 16 ticks.
			nameOkRect = new RectF(Main.screenWidth - 80 - nameOkBox.getWidth(), Main.screenHeight - 50 - nameOkBox.getHeight(), Main.screenWidth - 80, Main.screenHeight - 50);
			slideOffset = Main.screenHeight;
			break;
			
		case 4:
			// A new loader thread is started on every entry. introSprite must already exist here;
			// state 99 creates it.
			loader = new ScreenHandler(this);
			loader.start();
			introSprite.setSequence(0);
			introSprite.setPosition(Main.screenWidth >> 1, Constants.isHvga ? 205 : 312);
			break;
			
		case 5:
			loadSprite.setSequence(0);
			loadSprite.setPosition(Main.screenWidth >> 1, Constants.isHvga ? 205 : 312);
			break;
			
		case 6:
			// The paper is also reloaded when its bitmap was recycled but the field was not
			// nulled.
			if (paperLeft == null || paperLeft.isRecycled()) {
				paperLeft = AppUtil.loadLibBitmap(Constants.imageDir + "paper_l.png");
				paperRight = AppUtil.loadLibBitmap(Constants.imageDir + "paper_r.png");
			}
			if (hardnessLabel == null)
				hardnessLabel = AppUtil.loadLibBitmap(Constants.imageDir + "hardness.png");
			if (easyLabel == null)
				easyLabel = AppUtil.loadLibBitmap(Constants.imageDir + "easy.png");
			if (hardLabel == null)
				hardLabel = AppUtil.loadLibBitmap(Constants.imageDir + "hard.png");
			if (goLabel == null)
				goLabel = AppUtil.loadLibBitmap(Constants.imageDir + "go1.png");
			if (chooseLabel == null)
				chooseLabel = AppUtil.loadLibBitmap(Constants.imageDir + "choose.png");
			// Easy and hard labels sit 30 px left and right of the centre line, near the bottom.
			// Example: width 480 and label width 100 give leftRect x 110 to 210 and rightRect x
			// 270 to 370.
			width = easyLabel.getWidth();
			height = easyLabel.getHeight();
			if (Constants.isHvga) {
				leftRect = new RectF(Main.screenWidth/2 - 30 - width, Main.screenHeight - height - 35, Main.screenWidth/2 - 30, Main.screenHeight - 35);
				rightRect = new RectF(Main.screenWidth/2 + 30, Main.screenHeight - height - 35, Main.screenWidth/2 + 30 + width, Main.screenHeight - 35);
				goRect = new RectF(Main.screenWidth - 50 - goLabel.getWidth(), Main.screenHeight - goLabel.getHeight() - 35, Main.screenWidth - 50, Main.screenHeight - 35);
				easySprite.setPosition(Main.screenWidth >> 1, 205);
				hardSprite.setPosition(Main.screenWidth >> 1, 205);
				goSprite.setPosition(Main.screenWidth - 120, 120);
			} else {
				leftRect = new RectF(Main.screenWidth/2 - 30 - width, Main.screenHeight - height - 50, Main.screenWidth/2 - 30, Main.screenHeight - 50);
				rightRect = new RectF(Main.screenWidth/2 + 30, Main.screenHeight - height - 50, Main.screenWidth/2 + 30 + width, Main.screenHeight - 50);
				goRect = new RectF(Main.screenWidth - 80 - goLabel.getWidth(), Main.screenHeight - goLabel.getHeight() - 50, Main.screenWidth - 80, Main.screenHeight - 50);
				easySprite.setPosition(Main.screenWidth >> 1, 312);
				hardSprite.setPosition(Main.screenWidth >> 1, 312);
				goSprite.setPosition(Main.screenWidth - 175, 196);
			}
			// Restarts all three animations from their first sequence so state 6 begins fresh.
			easySprite.setSequence(0);
			hardSprite.setSequence(0);
			goSprite.setSequence(0);
			break;
			
		case 7:
			// States 7 and 8 both commit the new player before their exit animation: the name goes
			// to the front of the list, then the names and that player's flags are saved.
			names.add(0, currentName);
			SaveStore.saveNames();
			SaveStore.savePlayerFlags(currentName);
			// hardSprite restarts at sequence 2 from frame 0; render state 7 waits for its last
			// frame before starting goSprite's final sequence.
			hardSprite.setSequence(2);
			hardSprite.setFrame(0);
			break;
			
		case 8:
			names.add(0, currentName);
			SaveStore.saveNames();
			SaveStore.savePlayerFlags(currentName);
			// Same start position that initView uses, so the slide begins at the right of the
			// screen.
			if (Constants.isHvga) {
				slideSprite.setPosition(Main.screenWidth - 110, 120);
			} else {
				slideSprite.setPosition(Main.screenWidth - 175, 196);
			}
			slideSprite.setSequence(0);
			break;
			
		case 9:
			// Music stops and the two bar bitmaps load from raw resources only if absent.
			pauseMusic();
			if (progressFull == null) progressFull = AppUtil.loadRawBitmap(R.raw.yellow);
			if (progressFill == null) progressFill = AppUtil.loadRawBitmap(R.raw.green);
			break;
			
		case 10:
			// step serves as the overlay's alpha in state 10 and rises in update while the buttons
			// drop.
			step = 0;
			break;
			
		case 98:
			if (progressFull == null) progressFull = AppUtil.loadRawBitmap(R.raw.yellow);
			if (progressFill == null) progressFill = AppUtil.loadRawBitmap(R.raw.green);
			// Bars are loaded before handing control to Main scene 4, so render state 98 can draw
			// them.
			Main.instance.changeScene(4);
			break;
			
		case 99:
			if (paperLeft == null)
				paperLeft = AppUtil.loadLibBitmap(Constants.imageDir + "paper_l.png");
			if (paperRight == null)
				paperRight = AppUtil.loadLibBitmap(Constants.imageDir + "paper_r.png");
			// Creates introSprite for state 4, then forwards to state 3. The nested call sets
			// nextState to 3, so the commit at the end of this outer call also ends in state 3.
			introSprite = new AnimatedSprite("huizhixiaoniao.sprite", "huizhixiaoniao.png");
			setState((byte) 3);
			break;
			
		case 0:
			// Frees the progress bars, has Main load the images and managers used in game, then
			// ensures both cover halves exist for the fade-in.
			recycleProgressBars();
			//加载游戏内部用到的资源
			Main.loadLangImages();
			Main.loadSpecialImages();
			Main.initManagers();
			if (coverLeft == null)
				coverLeft = AppUtil.loadAssetBitmap(Constants.languageDir + "cover_l.img");
			if (coverRight == null)
				coverRight = AppUtil.loadAssetBitmap(Constants.languageDir + "cover_r.img");
			break;
		}
		// Commits whatever nextState holds now, which after a nested call is the innermost
		// request.
		this.state = nextState;
		step = 0;
		// Cleared so a press that began in the old state cannot complete an action in the new one.
		touchedItem = -1;
		Log.d("HGB", "Menu " + " state=" + this.state);
	}
	
	/**
	 * Pixels left in the slide of states 3 and 6. It only gates when step changes in update;
	 * render does not read it.
	 */
	private int slideOffset;
	/**
	 * Item marked on tap; a release acts only when touchedItem matches and the release point lies
	 * in the same rectangle, after which it returns to -1. In state 2 it also stops the tap that
	 * selects a row from opening the delete box on its release.
	 */
	private int touchedItem = -1;
	private boolean firstFlag = true;
	
	public final void render(Canvas canvas)
	{
		// Some states advance their animations here and call setState (4 to 5, 5 to 6) or leave
		// the menu (7, 8), so render and update both move the machine.
		switch (state) {
		case 0:
			drawCover(canvas);
			// Black overlay fades out as step rises by 5 per update. Example: step 100 gives alpha
			// 155.
			if (step < 255) {
				canvas.drawARGB(255 - step, 0, 0, 0);
			}
			break;
			
		case 1:
			drawCover(canvas);
			// subPage 0 draws the start and continue bars and the tab; any other value dims the
			// cover and shows the exit box.
			if (subPage == 0) {
				Paint p = RenderThread.paint;
				p.setStyle(Style.FILL);
				if (listEmpty) {
					// Pressed bars turn a yellow tint instead of dark grey.
					p.setColor(touchedItem == 0 ? 0x7CF0C000 : 0x7C000000);
					canvas.drawRect(startRect, p);
					AppUtil.drawBitmapAligned(canvas, startButton, startRect.centerX(), startRect.centerY(), 3);
				} else {
					p.setColor(touchedItem == 0 ? 0x7CF0C000 : 0x7C000000);
					canvas.drawRect(startRect, p);

					p.setColor(touchedItem == 1 ? 0x7CF0C000 : 0x7C000000);
					canvas.drawRect(continueRect, p);
					// Shows the current name centred in green, the continueButton bitmap ending 5
					// px left of it and the riskButton bitmap 5 px right of it. Example: centre
					// 240 and name width 100 put the anchors at 185 and 295.
					float width = drawLabel(canvas, startRect.centerX(), startRect.centerY(), Align.CENTER, 0xFF68FF68, Constants.isHvga ? 20 : 28);
					AppUtil.drawBitmapAligned(canvas, continueButton, startRect.centerX() - width / 2 - 5, startRect.centerY(), 10);
					AppUtil.drawBitmapAligned(canvas, riskButton, width / 2 + startRect.centerX() + 5, startRect.centerY(), 6);
					// The continue bar right-aligns the name 10 px from the right edge and places
					// the notNowButton bitmap just left of it.
					width = drawLabel(canvas, continueRect.right - 10, continueRect.centerY(),
							Align.RIGHT, 0xFFF5C94A, 18);
					AppUtil.drawBitmapAligned(canvas, notNowButton, continueRect.right - 10 - width, continueRect.centerY(), 10);
				}
				// The tab disappears once the option buttons have fully dropped; bobOffset shifts
				// it vertically.
				if (!scrolled) {
					AppUtil.drawBitmapAligned(canvas, menuTab, menuTabRect.centerX(), menuTabRect.top + bobOffset, 17);
				}
				AppUtil.drawBitmap(canvas, aboutButton, aboutRect.left, aboutRect.top);
				AppUtil.drawBitmap(canvas, helpButton, helpRect.left, helpRect.top);
				AppUtil.drawBitmap(canvas, soundButton, soundRect.left, soundRect.top);
				AppUtil.drawBitmap(canvas, exitButton, exitRect.left, exitRect.top + 5);
	
			} else {
				canvas.drawARGB(150, 0, 0, 0);
				AppUtil.drawBitmap(canvas, exitBox, exitBoxRect.left, exitBoxRect.top);
				AppUtil.drawBitmap(canvas, exitYesButton, exitYesRect.left, exitYesRect.top);
				AppUtil.drawBitmap(canvas, exitNoButton, exitNoRect.left, exitNoRect.top);
			}
			break;
			
		case 2:
			drawCover(canvas);
			AppUtil.drawBitmap(canvas, chooseNameBox, chooseNameRect.left, chooseNameRect.top);
			// step 0 to 3 is the selected row and 4 to 7 is the same row with the delete box open,
			// so subtracting 4 gives the row to highlight.
			int index, nameSize = names.size();
			if (nameSize > 0) {
				if (step < 4) {
					index = step;
				} else {
					index = step - 4;
				}
				AppUtil.drawBitmapAligned(canvas, backBottom, nameRects[index].left, nameRects[index].centerY(), 6);
				//构造文字画笔
				Paint p = new Paint();
				p.setStyle(Style.FILL);
				p.setStrokeWidth(3);
				p.setTextSize(Constants.isHvga ? 20 : 24);
				p.setTextAlign(Align.LEFT);
				p.setAntiAlias(true);
				// Each name is drawn in green, left-aligned inside its row and nudged down to sit
				// near the row's middle.
				for (int i = nameSize - 1; i >= 0; i--) {
					p.setColor(Color.GREEN);
					if (Constants.isHvga) {
						canvas.drawText((String) names.get(i), nameRects[i].left + 5, nameRects[i].centerY() + 7, p);
					} else {
						canvas.drawText((String) names.get(i), nameRects[i].left + 10, nameRects[i].centerY() + 10, p);
					}
				}
			}
			// Shown only below 4 players, matching the size check update makes before creating
			// one.
			if (nameSize < 4) {
				AppUtil.drawBitmap(canvas, newUserButton, newUserRect.left, newUserRect.top);
			}
			// Delete and OK appear only when a name exists to act on.
			if (nameSize > 0) {
				AppUtil.drawBitmapAligned(canvas, deleteButton, deleteRect.centerX(), deleteRect.centerY(), 3);
				AppUtil.drawBitmap(canvas, okButton, okRect.left, okRect.top);
			}
			// Darkens everything and draws the delete box with its yes and no buttons on top.
			if (step >= 4) {
				canvas.drawColor(0xCF000000);
				AppUtil.drawBitmap(canvas, deleteConfirmBox, deleteBoxRect.left, deleteBoxRect.top);
				AppUtil.drawBitmap(canvas, smallButton, yesRect.left, yesRect.top);
				AppUtil.drawBitmapAligned(canvas, yesButton, yesRect.centerX(), yesRect.centerY(), 3);
				AppUtil.drawBitmap(canvas, smallButton, noRect.left, noRect.top);
				AppUtil.drawBitmapAligned(canvas, noButton, noRect.centerX(), noRect.centerY(), 3);
			}
			break;
			
		case 3:
		case 99:
			drawCover(canvas);
			drawPaper(canvas);
			// Nothing but paper shows until update sets step to 1 after the slide. The OK box
			// appears only once some text has been typed.
			if (step > 0) {
				AppUtil.drawBitmapAligned(canvas, askBox, Main.screenWidth >> 1, Main.screenHeight >> 1, 3);
				if (currentName != null && currentName.length() > 0) {
					AppUtil.drawBitmap(canvas, nameOkBox, nameOkRect.left, nameOkRect.top);
				}
			}
			break;
			
		case 4:
			drawCover(canvas);
			drawPaper(canvas);
			introSprite.paint(canvas);
			// The intro runs one frame per rendered frame; its last frame moves on to the load
			// animation.
			if (introSprite.isLastFrame()) {
				setState((byte) 5);
			} else {
				introSprite.nextFrame();
			}
			break;
			
		case 5:
			drawCover(canvas);
			// While no item is marked, the paper and the load animation draw, and the last frame
			// moves on to state 6.
			if (touchedItem < 0) {
				drawPaper(canvas);
				loadSprite.paint(canvas);
				
				if (loadSprite.isLastFrame()) {
					setState((byte) 6);
				} else {
					loadSprite.nextFrame();
				}
			}
			break;
			
		case 6:
			drawCover(canvas);
			drawPaper(canvas);
			// The difficulty page appears only after update has moved step past 0.
			if (step > 0) {
				drawTitle(canvas);
				AppUtil.drawBitmapAligned(canvas, hardnessLabel, Main.screenWidth >> 1, leftRect.top - 10, 33);
				
				AppUtil.drawBitmap(canvas, easyLabel, leftRect.left, leftRect.top);
				AppUtil.drawBitmap(canvas, hardLabel, rightRect.left, rightRect.top);
				// The choice marker is anchored at the left edge of whichever label matches
				// hardMode.
				AppUtil.drawBitmapAligned(canvas, chooseLabel, hardMode ? rightRect.left : leftRect.left, leftRect.centerY(), 10);
				
				AppUtil.drawBitmap(canvas, goLabel, goRect.left, goRect.top);
				
				// Easy mode loops easySprite. Hard mode plays goSprite and hardSprite in sequence
				// 0 once each, then switches each to sequence 1.
				if (!hardMode) {
					easySprite.paint(canvas);
					easySprite.nextFrame();
				} else {
					goSprite.paint(canvas);
					hardSprite.paint(canvas);
					if (goSprite.getSequence() == 0 && goSprite.isLastFrame()) {
						goSprite.setSequence(1);
					}
					if (hardSprite.getSequence() == 0 && hardSprite.isLastFrame()) {
						hardSprite.setSequence(1);
					}
					goSprite.nextFrame();
					hardSprite.nextFrame();
				}
			}
			break;
			
		case 7:
			drawCover(canvas);
			drawPaper(canvas);
			drawTitle(canvas);
			AppUtil.drawBitmap(canvas, easyLabel, leftRect.left, leftRect.top);
			AppUtil.drawBitmap(canvas, hardLabel, rightRect.left, rightRect.top);
			AppUtil.drawBitmapAligned(canvas, chooseLabel, rightRect.left, leftRect.centerY(), 10);
			AppUtil.drawBitmap(canvas, goLabel, goRect.left, goRect.top);
			goSprite.paint(canvas);
			// Phase 0 plays hardSprite to its last frame while goSprite finishes sequence 0 and
			// moves to 1. Phase 1 then plays goSprite's sequence 2; its last frame frees the menu
			// and hands over to RenderThread state 2.
			if (step == 0) {
				hardSprite.paint(canvas);
				if  (hardSprite.isLastFrame()) {
					goSprite.setSequence(2);
					step = 1;
				} else {
					if (goSprite.getSequence() == 0 && goSprite.isLastFrame()) {
						goSprite.setSequence(1);
					}
					hardSprite.nextFrame();
				}
			} else if (step == 1) {
				if (goSprite.isLastFrame()) {
					releaseAll();
					RenderThread.setState(2);
					// Returns at once because releaseAll has nulled goSprite, so the nextFrame
					// call below must not run.
					return;
				}
			}
			goSprite.nextFrame();
			break;
			
		case 8:
			drawCover(canvas);
			drawPaper(canvas);
			drawTitle(canvas);
			slideSprite.paint(canvas);
			// Phase 0 plays slideSprite and easySprite until the slide's last frame, then both
			// switch to sequence 1. Phase 1 pushes easySprite right until it passes the slide.
			// Phase 3 waits for the slide's last frame and leaves the menu.
			if (step == 0) {
				easySprite.paint(canvas);
				easySprite.nextFrame();
				if (slideSprite.isLastFrame()) {
					slideSprite.setSequence(1);
					easySprite.setSequence(1);
					step = 1;
				}
			} else if (step == 1) {
				//推走
				canvas.save(Canvas.CLIP_SAVE_FLAG);
				// Clips easySprite to the area left of slideSprite's x plus 20, so it appears to
				// vanish behind the slide.
				canvas.clipRect(0, 0, slideSprite.getX() + 20, Main.screenHeight);
				easySprite.paint(canvas);
				canvas.restore();
				// easySprite moves 4 px per frame until its x is 70 past slideSprite's. Example:
				// easy at 240 and slide at 305 need 375, which takes 34 frames.
				if (easySprite.getX() >= slideSprite.getX() + 70) {
					slideSprite.setSequence(2);
					step = 3;
				} else {
					easySprite.move(4, 0);
					easySprite.nextFrame();
				}
			} else if (step == 2) {
				easySprite.paint(canvas);
				if (easySprite.isLastFrame()) {
					slideSprite.setSequence(2);
					step = 3;
				} else {
					easySprite.nextFrame();
				}
			} else if (step == 3) {
				if (slideSprite.isLastFrame()) {
					releaseAll();
					RenderThread.setState(2);
					// Returns because releaseAll has nulled slideSprite.
					return;
				}
			}
			slideSprite.nextFrame();
			break;
			
		case 9:
			Paint p = new Paint();
			canvas.drawColor(Color.BLACK);
			p.setColor(Color.WHITE);
			p.setTextSize(28);
			p.setAntiAlias(true);
			p.setStyle(Style.FILL);
			p.setTextAlign(Align.LEFT);
			String dot = "";
			// step counts 0 to 39 and wraps; step/10 gives 0 to 3 dots, so each dot count lasts 10
			// frames. Example: step 25 gives two dots.
			switch (step / 10) {
			case 1:
				dot = ".";
				break;
				
			case 2:
				dot = "..";
				break;
				
			case 3:
				dot = "...";
				break;
			}
			step = ++step % 40;
			int left = (Main.screenWidth >> 1) - 80;
			int top = Main.screenHeight >> 1;
			String text = AppUtil.getStringResource(R.string.menu_notice2) + dot;
			canvas.drawText(text, left, top - 30, p);
			canvas.drawText(AppUtil.getStringResource(R.string.menu_notice3), left, top, p);
			
			int totalCount = DownloadState.instance.getTotalCount();
			int finishedCount = DownloadState.instance.getFinishedCount();
			int width = 0;
			if (progressFull != null) {
				width = progressFull.getWidth();
			}
			// The bar is centred horizontally. The current file's bar sits 140 px above the bottom
			// and the overall count bar 50 px above it.
			left = (Main.screenWidth - width) >> 1;
			top = Main.screenHeight - 140;
			canvas.drawText(DownloadState.instance.getStatusText(), left, top - 20, p);
			if (totalCount > 0) {
				// In DownloadState 7 the bar shows downloaded over total size; in state 15 it
				// shows elapsed over speed. Example: 300 of 1200 gives 25 percent.
				if (DownloadState.instance.getState() == 7) {
					int total = DownloadState.instance.getTotalSize();
					if (total > 0) {
						int percent = (int) ((float) DownloadState.instance.getDownloaded() / total * 100);
						AppUtil.drawBitmap(canvas, progressFull, left, top);
						canvas.save(Canvas.CLIP_SAVE_FLAG);
						// The clip reveals the fill bitmap up to the percent of the bar width.
						// Example: width 300 at 25 percent shows 75 px.
						canvas.clipRect(0, 0, left + width * percent / 100, Main.screenHeight);
						AppUtil.drawBitmap(canvas, progressFill, left, top);
						canvas.restore();
					}
				} else if (DownloadState.instance.getState() == 15) {
					int total = DownloadState.instance.getSpeed();
					if (total > 0) {
						int pct = (int) ((float) DownloadState.instance.getElapsed() / total * 100);
						AppUtil.drawBitmap(canvas, progressFull, left, top);
						canvas.save(Canvas.CLIP_SAVE_FLAG);
						canvas.clipRect(0, 0, left + width * pct / 100, Main.screenHeight);
						AppUtil.drawBitmap(canvas, progressFill, left, top);
						canvas.restore();
					}
				}
				top = Main.screenHeight - 50;
				canvas.drawText(finishedCount + "/" + totalCount, left, top - 20, p);
				
				AppUtil.drawBitmap(canvas, progressFull, left, top);
				canvas.save(Canvas.CLIP_SAVE_FLAG);
				// The overall bar shows finished over total files. Example: 3 of 8 rounds down to
				// 37 percent, which is 111 px of a 300 px bar.
				canvas.clipRect(0, 0, left + width * (int) ((float) finishedCount / totalCount * 100) / 100, Main.screenHeight);
				AppUtil.drawBitmap(canvas, progressFill, left, top);
				canvas.restore();
			}
			break;
			
		case 10:
			drawCover(canvas);
			// The overlay darkens as update raises step toward 150.
			canvas.drawARGB(step, 0, 0, 0);
			switch (subPage) {
			case 0:
				// Page 0 draws the tab and the four option buttons at their dropping rectangles.
				// Pages 1 and 2 centre the about or help picture above the back button, page 4
				// shows the sound switch, and page 5 shows the exit box.
				AppUtil.drawBitmapTransformed(canvas, menuTab, 0, 0, menuTab.getWidth(), menuTab.getHeight(), 1, (int)menuTabRect.centerX(), (int)menuTabRect.top + bobOffset, 17);
				AppUtil.drawBitmap(canvas, exitButton, exitRect.left, exitRect.top);
				AppUtil.drawBitmap(canvas, soundButton, soundRect.left, soundRect.top);
				AppUtil.drawBitmap(canvas, helpButton, helpRect.left, helpRect.top);
				AppUtil.drawBitmap(canvas, aboutButton, aboutRect.left, aboutRect.top);
				break;
				
			case 1:
				// Centres the page in the space between the top edge and 20 px above the back
				// button.
				AppUtil.drawBitmapAligned(canvas, aboutLabel, Main.screenWidth >> 1, (backRect.top - 20) / 2, 3);
				AppUtil.drawBitmap(canvas, backButton, backRect.left, backRect.top);
				break;
				
			case 2:
				AppUtil.drawBitmapAligned(canvas, helpLabel, Main.screenWidth >> 1, (backRect.top - 20) / 2, 3);
				AppUtil.drawBitmap(canvas, backButton, backRect.left, backRect.top);
				break;
				
			case 4:
				AppUtil.drawBitmap(canvas, soundLabel, soundLabelRect.left, soundLabelRect.top);
				// Shows "on" when either sound effects or music is enabled, matching the toggle
				// rule in update.
				if (SoundManager.isEnabled() || MusicPlayer.isEnabled()) {
					AppUtil.drawBitmap(canvas, soundOnButton, soundOnRect.left, soundOnRect.top);
				} else {
					AppUtil.drawBitmap(canvas, soundOffButton, soundOffRect.left, soundOffRect.top);
				}
				AppUtil.drawBitmap(canvas, backButton, backRect.left, backRect.top);
				break;
				
			case 5:
				AppUtil.drawBitmap(canvas, exitBox, exitBoxRect.left, exitBoxRect.top);
				AppUtil.drawBitmap(canvas, exitYesButton, exitYesRect.left, exitYesRect.top);
				AppUtil.drawBitmap(canvas, exitNoButton, exitNoRect.left, exitNoRect.top);
				break;
			}
			break;
			
		case 98:
			p = new Paint();
			canvas.drawColor(Color.BLACK);
			p.setColor(Color.WHITE);
			p.setTextSize(28);
			p.setAntiAlias(true);
			p.setStyle(Style.FILL);
			p.setTextAlign(Align.LEFT);
			String dots = "";
			switch (step / 10) {
			case 1:
				dots = ".";
				break;
				
			case 2:
				dots = "..";
				break;
				
			case 3:
				dots = "...";
				break;
			}
			step = ++step % 40;
			int textX = (Main.screenWidth >> 1) - 80;
			int textY = Main.screenHeight >> 1;
			// Subdmodes 0 and 1 show the size counter; other values show a message with animated
			// dots.
			if (subMode == 0 || subMode == 1) {
				canvas.drawText(AppUtil.getStringResource(R.string.menu_notice0), textX, textY - 30, p);
				canvas.drawText(AppUtil.getStringResource(R.string.menu_notice3), textX, textY, p);
				if (totalMb > 0) {
					canvas.drawText(usedMb + "MB / " + totalMb + "MB", textX, Main.screenHeight - 80, p);
				}
			} else {
				text = AppUtil.getStringResource(R.string.menu_notice1);
				canvas.drawText(text, textX, textY - 30, p);
				text = AppUtil.getStringResource(R.string.menu_notice4) + dots;
				canvas.drawText(text, textX, textY + 30, p);
			}
			
			int barWidth = 0;
			if (progressFull != null) {
				barWidth = progressFull.getWidth();
			}
			int barX = (Main.screenWidth - barWidth) >> 1;
			int barY = Main.screenHeight - 50;
			//根据当前进度值增长进度条
			if (progress < target) {
				progress++;
				if (progress > target) {
					progress = target;
				}
			}
			AppUtil.drawBitmap(canvas, progressFull, barX, barY);
			canvas.save(Canvas.CLIP_SAVE_FLAG);
			// Reveals the fill bitmap across progress percent of the bar width, using integer
			// math.
			canvas.clipRect(0, 0, barX + barWidth * progress / 100, Main.screenHeight);
			AppUtil.drawBitmap(canvas, progressFill, barX, barY);
			canvas.restore();
			break;
		}
	}
	
	public final void update()
	{
		// Per-tick logic. Taps are read at touchPoint, releases at dragPoint, and drags between
		// prevPoint and currentPoint, together with back presses from TouchInput.
		switch (state) {
		case 0:
			playMusic();
			// 5 per tick reaches 255 after 51 ticks; the tick after that enters state 1.
			if (step < 255) {
				step += 5;
			} else {
				setState((byte) 1);
				// Once per process: when Main.hasTestingApp is false, the SaveStore sender flag is
				// unset and SendMail.apk exists in dataDir, Main switches to scene 14.
				if (mailPending) {
					mailPending = false;
					if (!Main.hasTestingApp && !SaveStore.isSenderFlagSet()) {
						File mailApk = new File(Constants.dataDir + "SendMail.apk");
						if (mailApk.exists()) {
							Main.instance.changeScene(14);
						}
					}
				}
			}
			break;
			
		case 1:
			playMusic();
			// While the bars are sliding up, step only serves as a done flag set to 3; the early
			// return ignores input until they are in place.
			if (step < 3) {
				if (listEmpty) {
					if (startRect.top > Main.screenHeight - 100) {
						startRect.offset(0, -10);
					} else {
						step = 3;
					}
				} else {
					if (startRect.top > Main.screenHeight - 150) {
						startRect.offset(0, -10);
						continueRect.offset(0, -10);
					} else {
						step = 3;
					}
				}
				return;
			}
			if (subPage == 0) {
				// Back on the main page opens the exit box; render treats any non-zero subPage as
				// that box.
				if (TouchInput.isBackPressed()) {
					subPage = 4;
				}
				if (bobDown) {
					if (bobOffset < 3) {
						bobOffset++;
					} else {
						bobDown = false;
					}
				} else {
					if (bobOffset > -3) {
						bobOffset--;
					} else {
						bobDown = true;
					}
				}
				if (listEmpty) {
					// A tap marks the bar or tab under the finger; the matching release below acts
					// only if it lands on the same item.
					if (TouchInput.isTapped()) {
						float touchX = TouchInput.touchPoint.x;
						float touchY = TouchInput.touchPoint.y;
						if (startRect.contains(touchX, touchY)) {
							touchedItem = 0;
						} else if (menuTabRect.contains(touchX, touchY)) {
							touchedItem = 4;
						}
					}
					if (TouchInput.isReleased()) {
						float touchX = TouchInput.dragPoint.x;
						float touchY = TouchInput.dragPoint.y;
						if (touchedItem == 0 && startRect.contains(touchX, touchY)) {
							// Before the game has started this goes to scene 3. When Main.ready is
							// set, a new player is created through state 99, or state 3 when
							// quitting. Otherwise it goes to scene 13.
							if (!Main.gameStarted) {
								Main.instance.changeScene(3);
							} else {
								if (Main.ready) {
									setState(!quitting ? (byte) 99 : (byte) 3);
								} else {
									Main.instance.changeScene(13);
								}
							}
						} else if (touchedItem == 4 && menuTabRect.contains(touchX, touchY)){
							setState((byte) 10);
						}
						touchedItem = -1;
					} else if (TouchInput.isDragged()) {
						float startY = TouchInput.prevPoint.y;
						float endY = TouchInput.currentPoint.y;
						// A downward drag of at least 20 px that began on the tab opens the
						// options, just as a tap does.
						if (touchedItem == 4 && endY - startY >= 20) {
							setState((byte) 10);
							touchedItem = -1;
						}
					}
				} else {
					if (TouchInput.isTapped()) {
						float touchX = TouchInput.touchPoint.x;
						float touchY = TouchInput.touchPoint.y;
						if (startRect.contains(touchX, touchY)) {
							touchedItem = 0;
						} else if (continueRect.contains(touchX, touchY)) {
							touchedItem = 1;
						} else if (menuTabRect.contains(touchX, touchY)){
							touchedItem = 4;
						}
					}
					if (TouchInput.isReleased()) {
						float touchX = TouchInput.dragPoint.x;
						float touchY = TouchInput.dragPoint.y;
						if (touchedItem == 0 && startRect.contains(touchX, touchY)) {
							if (!Main.gameStarted) {
								Main.instance.changeScene(3);
							} else {
								if (Main.ready) {
									// With players present, start resumes currentName, taken from
									// the front of names on entering state 1, and leaves the menu
									// at once.
									slideOffset = Main.screenHeight;
									releaseAll();
									RenderThread.setState(2);
									break;
								} else {
									Main.instance.changeScene(13);
								}
							}
						} else if (touchedItem == 1 && continueRect.contains(touchX, touchY)){
							if (!Main.gameStarted) {
								Main.instance.changeScene(3);
							} else {
								if (Main.ready) {
									slideOffset = Main.screenHeight;
									setState((byte) 2);
								} else {
									Main.instance.changeScene(13);
								}
							}
						} else if (touchedItem == 4 && menuTabRect.contains(touchX, touchY)){
							setState((byte) 10);
						}
						touchedItem = -1;
					} else if (TouchInput.isDragged()) {
						float startY = TouchInput.prevPoint.y;
						float endY = TouchInput.currentPoint.y;
						if (touchedItem == 4 && endY - startY >= 20) {
							setState((byte) 10);
							touchedItem = -1;
						}
					}
				}
			} else {
				// Exit box: back or no returns to the main page. Yes stops the game thread, frees
				// the menu and finishes the activity.
				if (TouchInput.isBackPressed()) {
					subPage = 0;
				} else {
					if (TouchInput.isTapped()) {
						float touchX = TouchInput.touchPoint.x;
						float touchY = TouchInput.touchPoint.y;
						if (exitYesRect.contains(touchX, touchY)) {
							touchedItem = 0;
						} else if (exitNoRect.contains(touchX, touchY)) {
							touchedItem = 1;
						}
					}
					if (TouchInput.isReleased()) {
						float touchX = TouchInput.dragPoint.x;
						float touchY = TouchInput.dragPoint.y;
						if (touchedItem == 0 && exitYesRect.contains(touchX, touchY)) {
							Main.gameView.gameThread.setRunning(false);
							releaseAll();
							Main.instance.finish();
							break;
						} else if (touchedItem == 1 && exitNoRect.contains(touchX, touchY)) {
							subPage = 0;
						}
						touchedItem = -1;
					}
				}
			}
			break;
			
		case 2:
			playMusic();
			if (TouchInput.isBackPressed()) {
				setState((byte) 1);
			} else {
				if (step < 4) {
					if (TouchInput.isTapped()) {
						float touchX = TouchInput.touchPoint.x;
						float touchY = TouchInput.touchPoint.y;
						// A tap inside the panel, away from close, new user and OK, selects the
						// row under it. touchedItem is set only when the selection changes, so the
						// release of that same tap cannot open the delete box, whose check needs
						// touchedItem below zero.
						boolean clickedOnItem = chooseNameRect.contains(touchX, touchY) &&
												!closeRect.contains(touchX, touchY) && 
												!newUserRect.contains(touchX, touchY) &&
												!okRect.contains(touchX, touchY);
												
						if (clickedOnItem) {
							for (int i = names.size() - 1; i >= 0; i--) {
								if (nameRects[i].contains(touchX, touchY)) {
									if (step != i) {
										touchedItem = i;
										step = i;
										// The delete area moves to the newly selected row and
										// keeps its width.
										deleteRect.set(nameRects[i].right - deleteRect.width(), nameRects[i].top, nameRects[i].right, nameRects[i].bottom);
									}
									break;
								}
							}
						}
					}
					if (TouchInput.isReleased()) {
						float touchX = TouchInput.dragPoint.x;
						float touchY = TouchInput.dragPoint.y;
						// Releases inside the panel: close returns to state 1; new user starts the
						// entry flow if fewer than 4 players exist; OK resumes the selected
						// player; the delete area opens the confirmation by adding 4 to step.
						if (chooseNameRect.contains(touchX, touchY)) {
							if (closeRect.contains(touchX, touchY)) {
								setState((byte) 1);
								return;
							} else if (newUserRect.contains(touchX, touchY)) {
								if (names.size() < 4) {
									setState(!quitting ? (byte) 99 : (byte) 3);
								}
							} else if (okRect.contains(touchX, touchY) && names.size() > 0){
								// Moves the chosen name to the front before saving. Example: names
								// [A, B, C] with step 2 picks C, and the list becomes [C, A, B].
								currentName = (String) names.get(step);
								names.remove(step);
								names.add(0, currentName);
								SaveStore.saveNames();
								SaveStore.loadPlayerFlags(currentName);
								releaseAll();
								RenderThread.setState(2);
								return;
							} else if (touchedItem < 0 && names.size() > 0 && deleteRect.contains(touchX, touchY)) {
								step += 4;
							}
						}
						
						touchedItem = -1;
					}
				} else {
					// Back or no closes the confirmation by subtracting 4. Yes clears the row's
					// save slot, removes the name and saves the list, then selects row 0.
					if (TouchInput.isBackPressed()) {
						step -= 4;
					} else if (TouchInput.isReleased()) {
						float touchX = TouchInput.dragPoint.x;
						float touchY = TouchInput.dragPoint.y;
						if (yesRect.contains(touchX, touchY)) {
							SaveStore.clearSaveSlot((String) names.get(step - 4));
							names.remove(step - 4);
							SaveStore.saveNames();
							step = 0;
							if (names.size() > 0) {
								// nameRects keeps its old length; the draw and hit loops go by
								// names.size(), so extra rows are ignored.
								deleteRect.set(nameRects[0].right - deleteRect.width(), nameRects[0].top, nameRects[0].right, nameRects[0].bottom);
							}
						} else if (noRect.contains(touchX, touchY)) {
							step -= 4;
						}
					}
				}
			}
			break;
			
		case 3:
			playMusic();
			// Back hides the text box first, because it is a separate view that setState does not
			// manage.
			if (TouchInput.isBackPressed()) {
				setNameInputVisible(false);
				setState((byte) 1);
			} else {
				if (step == 0) {
					// Step 0 waits out the 50 px per tick slide. Step 1 finds and shows the text
					// box. Step 2 reads the trimmed text every tick and accepts a release on the
					// OK box only while the text is non-empty.
					if (slideOffset > 0) {
						slideOffset -= 50;
						if (slideOffset <= 0) {
							slideOffset = 0;
							step = 1;
						}
					}
				} else {
					if (step == 1) {
						nameInput = Main.instance.findViewById(R.id.input_name);
						setNameInputVisible(true);
						step = 2;
					} else if (step == 2) {
						currentName = nameInput.getText().toString().trim();
						if (currentName != null && currentName.length() > 0) {
							if (TouchInput.isReleased()) {
								float touchX = TouchInput.dragPoint.x;
								float touchY = TouchInput.dragPoint.y;
								if (nameOkRect.contains(touchX, touchY)) {
									// An exact, case-sensitive match against an existing name goes
									// to scene 9; a new name hides the box and starts the intro in
									// state 4.
									if (names.contains(currentName)) {
										Main.instance.changeScene(9);
									} else {
										setNameInputVisible(false);
										setState((byte) 4);
									}
								}
							}
						}
					}
				}
			}
			break;
			
		case 4:
			playMusic();
			break;
			
		case 5:
			break;
			
		case 6:
			playMusic();
			if (TouchInput.isBackPressed()) {
				setState((byte) 1);
			} else {
				// step becomes 1 once slideOffset is used up, or at once if it is already zero.
				// Only then does render draw the page and this branch take input.
				if (step == 0) {
					if (slideOffset > 0) {
						slideOffset -= 50;
						if (slideOffset < 0) {
							slideOffset = 0;
							step = 1;
						}
					} else {
						step = 1;
					}
				} else {
					if (TouchInput.isReleased()) {
						float touchX = TouchInput.dragPoint.x;
						float touchY = TouchInput.dragPoint.y;
						// Go leads to the hard or easy exit animation. Releasing on the label that
						// is not selected switches mode and restarts that mode's sprites.
						if (goRect.contains(touchX, touchY)) {
							if (hardMode) {
								setState((byte) 7);
							} else {
								setState((byte) 8);
							}
						} else if (!hardMode && rightRect.contains(touchX, touchY)) {
							hardMode = true;
							hardSprite.setSequence(0);
							goSprite.setSequence(0);
						} else if (hardMode && leftRect.contains(touchX, touchY)) {
							hardMode = false;
							easySprite.setSequence(0);
						}
					}
				}
			}
			break;
			
		case 7:
			playMusic();
			break;
			
		case 8:
			playMusic();
			break;
			
		case 9:
			// Waits for DownloadState 19, then frees Main's game images; state 0 loads them again.
			if (DownloadState.instance.getState() == 19) {
				//释放游戏资源，回到启动状态
				Main.releaseLangImages();
				Main.releaseSpecialImages();
				setState((byte) 0);
			}
			break;
			
		case 10:
			playMusic();
			// Until scrolled, step raises the overlay by 40 per tick, clamped to 150, and the
			// buttons then drop. Once scrolled, the input handling below runs.
			if (scrolled) {
				// Back on a sub page returns to page 0; back on page 0 closes the options into
				// state 1.
				if (TouchInput.isBackPressed()) {
					if (subPage == 0) {
						setState((byte) 1);
						break;
					} else {
						subPage = 0;
					}
				} 
				switch (subPage) {
				case 0:					
					if (bobDown) {
						if (bobOffset < 3) {
							bobOffset++;
						} else {
							bobDown = false;
						}
					} else {
						if (bobOffset > -3) {
							bobOffset--;
						} else {
							bobDown = true;
						}
					}
					if (TouchInput.isTapped()) {
						float touchX = TouchInput.touchPoint.x;
						float touchY = TouchInput.touchPoint.y;
						if (aboutRect.contains(touchX, touchY)) {
							touchedItem = 0;
						} else if (helpRect.contains(touchX, touchY)) {
							touchedItem = 1;
						} else if (soundRect.contains(touchX, touchY)) {
							touchedItem = 3;
						} else if (exitRect.contains(touchX, touchY)) {
							touchedItem = 4;
						} else if (menuTabRect.contains(touchX, touchY)) {
							touchedItem = 5;
						}
					}
					if (TouchInput.isReleased()) {
						float touchX = TouchInput.dragPoint.x;
						float touchY = TouchInput.dragPoint.y;
						if (touchedItem == 0 && aboutRect.contains(touchX, touchY)) {
							subPage = 1;
						} else if (touchedItem == 1 && helpRect.contains(touchX, touchY)) {
							subPage = 2;
						} else if (touchedItem == 3 && soundRect.contains(touchX, touchY)) {
							subPage = 4;
						} else if (touchedItem == 4 && exitRect.contains(touchX, touchY)) {
							subPage = 5;
						} else if (touchedItem == 5 && menuTabRect.contains(touchX, touchY)) {
							setState((byte) 1);
						}
						touchedItem = -1;
					} else if (subPage == 0 && TouchInput.isDragged()) {
						float startX = TouchInput.prevPoint.x;
						float startY = TouchInput.prevPoint.y;
						float endY = TouchInput.currentPoint.y;
						// An upward drag of at least 40 px that started at or right of the tab's
						// left edge closes the options.
						if (startX >= menuTabRect.left && startY - endY >= 40) {
							setState((byte) 1);
							touchedItem = -1;
						}
					}
					break;
					
				case 1:
					if (TouchInput.isTapped()) {
						float touchX = TouchInput.touchPoint.x;
						float touchY = TouchInput.touchPoint.y;
						if (backRect.contains(touchX, touchY)) {
							touchedItem = 0;
						}
					}
					if (TouchInput.isReleased()) {
						float touchX = TouchInput.dragPoint.x;
						float touchY = TouchInput.dragPoint.y;
						if (touchedItem == 0 && backRect.contains(touchX, touchY)) {
							subPage = 0;
						}
						touchedItem = -1;
					}
					break;
					
				case 2:
					if (TouchInput.isTapped()) {
						float touchX = TouchInput.touchPoint.x;
						float touchY = TouchInput.touchPoint.y;
						if (backRect.contains(touchX, touchY)) {
							touchedItem = 0;
						}
					}
					if (TouchInput.isReleased()) {
						float touchX = TouchInput.dragPoint.x;
						float touchY = TouchInput.dragPoint.y;
						if (touchedItem == 0 && backRect.contains(touchX, touchY)) {
							subPage = 0;
						}
						touchedItem = -1;
					}
					break;
					
				case 4:
					if (TouchInput.isTapped()) {
						float touchX = TouchInput.touchPoint.x;
						float touchY = TouchInput.touchPoint.y;
						if (soundOnRect.contains(touchX, touchY)) {
							touchedItem = 0;
						} else if (backRect.contains(touchX, touchY)) {
							touchedItem = 1;
						}
					}
					if (TouchInput.isReleased()) {
						float touchX = TouchInput.dragPoint.x;
						float touchY = TouchInput.dragPoint.y;
						if (touchedItem == 0 && soundOnRect.contains(touchX, touchY)) {
							// If both sounds are off, both are turned on; otherwise both are
							// turned off. Example: music on and effects off turns both off.
							if (!SoundManager.isEnabled() && !MusicPlayer.isEnabled()) {
								Main.applySoundState(true, true);
							} else {
								Main.applySoundState(false, false);
							}
						} else if (touchedItem == 1 && backRect.contains(touchX, touchY)) {
							subPage = 0;
						}
						touchedItem = -1;
					}
					break;
					
				case 5:
					if (TouchInput.isTapped()) {
						float touchX = TouchInput.touchPoint.x;
						float touchY = TouchInput.touchPoint.y;
						if (exitYesRect.contains(touchX, touchY)) {
							touchedItem = 0;
						} else if (exitNoRect.contains(touchX, touchY)) {
							touchedItem = 1;
						}
					}
					if (TouchInput.isReleased()) {
						float touchX = TouchInput.dragPoint.x;
						float touchY = TouchInput.dragPoint.y;
						if (touchedItem == 0 && exitYesRect.contains(touchX, touchY)) {
							Main.gameView.gameThread.setRunning(false);
							releaseAll();
							Main.instance.finish();
							return;
						} else if (touchedItem == 1 && exitNoRect.contains(touchX, touchY)) {
							subPage = 0;
						}
						touchedItem = -1;
					}
					break;
				}
			} else {
				// Example: step goes 40, 80, 120, 160, and the next tick sets it to 150, after
				// which the buttons start moving.
				if (step < 150) {
					step += 40;
				} else {
					step = 150;
					// Each button moves down 25 px per tick and snaps into place with offsetTo
					// once it passes its threshold. The slots sit from 5 px under the tab, spaced
					// by the button height plus 5. scrolled becomes true only when exitRect snaps,
					// which ends the drop and enables input.
					float left = aboutRect.left;
					float top = menuTabRect.bottom + 5;
					int offset = 5;
					int height = aboutButton.getHeight();
					if (aboutRect.top < top) {
						aboutRect.offset(0, 25);
						if (aboutRect.top > top) {
							aboutRect.offsetTo(left, top);
						}
					}
					if (helpRect.top < height + offset + 5) {
						helpRect.offset(0, 25);
						if (helpRect.top > height + offset + 5) {
							helpRect.offsetTo(left, top + height + offset);
						}
					}
					if (soundRect.top < (height + offset) * 2 + 5) {
						soundRect.offset(0, 25);
						if (soundRect.top > (height + offset) * 2 + 5) {
							soundRect.offsetTo(left, top + (height + offset) * 2);
						}
					}
					if (exitRect.top < (height + offset) * 3 + 5) {
						exitRect.offset(0, 25);
						if (exitRect.top > (height + offset) * 3 + 5) {
							exitRect.offsetTo(left, top + (height + offset) * 3);
							scrolled = true;
						}
					}
				}
			}
			break;
			
		case 98:
			// With subMode 1, the first tick records the time; more than 30000 ms later, Main
			// switches to scene 5.
			if (subMode == 1) {
				long current = System.currentTimeMillis();
				if (idleStart == 0) {
					idleStart = current;
				} else if (current - idleStart > 30000) {
					Main.instance.changeScene(5);
				}
			}
			break;
		}
	}
	
	/**
	 * 重置状态机变量
	 */
	public final void reset() {
		// Clears the subMode and the idle timer so the next state 98 visit starts a fresh
		// 30-second count.
		subMode = 0;
		idleStart = 0;
	}
}

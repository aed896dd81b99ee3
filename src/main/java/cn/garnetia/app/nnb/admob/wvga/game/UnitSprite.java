/*
 * Loads a sprite either as an animated multi-part sprite or as a single bitmap, then draws,
 * animates, orients and hit-tests it. load chooses the mode through imageMode and sets
 * defaultState before applyState compares against it. paintAt and the two draw methods branch on
 * imageMode, and drawAnimated and drawMotion advance frames and set ready when the frame index
 * returns to 0. paint turns world positions into screen positions by subtracting Scene.scrollX and
 * Scene.scrollY, and the collision methods read per-part rectangles through getFrameX, getFrameY,
 * getSubFrameX and getSubFrameY.
 */
package cn.garnetia.app.nnb.admob.wvga.game;

import android.graphics.Canvas;
import android.graphics.Rect;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.scene.Scene;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

public class UnitSprite extends AnimatedSprite
{
	public byte type;
	private byte defaultState;
	private boolean ready;
	/**
	 * Counts draw calls for the half-speed throttle and wraps from 201 back to 0.
	 */
	private int frameTick;
	public boolean imageMode;
	public byte variant;//initial direction
	public byte facing;
	/**
	 * Static, so setting it false stops frame advancing for every UnitSprite in both draw methods,
	 * while they still paint.
	 */
	public static boolean animationEnabled = true;
	public final int halfWidth()
	{
		// A right shift by one halves with integer division, so a width of 41 gives 20.
		return getWidth() >> 1;
	}
	public final int halfHeight()
	{
		return getHeight() >> 1;
	}
	public final boolean isReady()
	{
		return this.ready;
	}
	public final boolean isLastFrame2()
	{
		return getFrame() == getFrameCount() - 1;
	}
	/**
	 * Recycles each bitmap of a multi-image sprite from the last index down, or otherwise the
	 * single image.
	 */
	public final void release()
	{
		if (isMultiImage())
		{
			for (int i = getImages().length - 1; i >= 0; i--)
			{
				AppUtil.recycleBitmap(getImages()[i]);
			}
		}
		else
		{
			AppUtil.recycleBitmap(this.image);
		}
	}
	/**
	 * Clearing frameTick restarts the half-speed throttle, and clearing ready means the new
	 * sequence must return to frame 0 before ready is set again.
	 */
	public final void setStateFrame(int sequence, byte state)
	{
		setSequence(sequence);
		facing = state;
		ready = false;
		sequenceIndex = sequence;
		applyState(state);
		frameTick = 0;
	}
	@Override
	public final void paint(Canvas canvas)
	{
		paintAt(canvas, posX - Scene.scrollX, posY - Scene.scrollY);
	}
	public final void drawAnimated(Canvas canvas,int speedAdjust)
	{
		// With speedAdjust 2, frames advance only on odd ticks. Ticks 199 and 1 advance, while 200
		// and then 0 (after the wrap) both skip.
		if(visible)
		{
			paint(canvas);
			if(!imageMode && animationEnabled)
			{
				if(speedAdjust == 2 && frameTick % 2 != 1)
				{
					this.ready = false;
				}
				else
				{
					nextFrame();
					this.ready = false;
					// ready is true only on the draw call where nextFrame has just brought the
					// frame back to 0.
					if(getFrame() == 0) {
						this.ready = true;
					}
				}
				frameTick++;
				if(frameTick > 200) {
					frameTick = 0;
				}
			}
		}
	}
	@Override
	public final void paintAt(Canvas canvas, int x, int y)
	{
		// A null canvas throws at once, even when the sprite is hidden.
		if (canvas == null)
		{
			throw new NullPointerException();
		}
		if (visible)
		{
			if (imageMode)
			{
				if (image != null)
				{
					// When facing differs from defaultState, the image is drawn through the
					// transformed path with transform code 2, the same code applyState sets for
					// that case. Both paths pass anchor 33.
					if (facing == defaultState)
					{
						AppUtil.drawBitmapAligned(canvas, this.image, x, y, 33);
					}
					else
					{
						AppUtil.drawBitmapTransformed(canvas, this.image, 0, 0, this.image.getWidth(), this.image.getHeight(), 2, x, y, 33);
					}
				}
			}
			else
			{
				super.paintAt(canvas, x, y);
			}
		}
	}
	public final void load(String spriteFile, String imageFile, byte spriteType, byte initialState, byte baseState, byte showFlag)
	{
		boolean show = true;
		type = spriteType;
		boolean imageInLangDir;
		boolean inLangDir;
		// A non-null spriteFile selects animated mode. Otherwise only imageFile is used and
		// imageMode is set.
		if (spriteFile != null)
		{
			imageMode = false;
			// files listed in spriteFiles are read from the language directory
			int i = Constants.spriteCount - 1;
			// Searches spriteFiles from the last entry down. A match selects langSpriteDir over
			// spriteDir.
			for (;;)
			{
				if (i < 0)
				{
					inLangDir = false;
					break;
				}
				if (Constants.spriteFiles[i].equals(spriteFile))
				{
					inLangDir = true;
					break;
				}
				i--;
			}
			load(spriteFile, inLangDir);
			// multiImage is read only after the two-argument load has run. The image-list path
			// drops the last seven characters of spriteFile, so a twelve-character name keeps its
			// first five before _h.bin.
			if (multiImage)
			{
				images = loadImages((new StringBuilder(String.valueOf(inLangDir ? Constants.langSpriteDir : Constants.spriteDir))).append(spriteFile.substring(0, spriteFile.length() - 7)).append("_h.bin").toString());
			}
			else
			{
				setImage(AppUtil.loadAssetBitmap((new StringBuilder(String.valueOf(inLangDir ? Constants.langSpriteDir : Constants.spriteDir))).append(imageFile).toString()));
			}
			if (showFlag != 1)
				show = false;
			visible = show;
			// defaultState must be set before applyState, because applyState compares the state
			// against it to pick the transform.
			defaultState = baseState;
			variant = initialState;
			applyState(initialState);
		}
		else
		{
			imageMode = true;
			// With both file names null no image is set, and paintAt then draws nothing in image
			// mode.
			if (imageFile != null)
			{
				int j = Constants.spriteCount - 1;
				for ( ; ; )
				{
					if (j < 0)
					{
						imageInLangDir = false;
						break;
					}
					if (Constants.spriteFiles[j].equals(imageFile))
					{
						imageInLangDir = true;
						break;
					}
					j--;
				}
				setImage(AppUtil.loadAssetBitmap((new StringBuilder(String.valueOf(imageInLangDir ? Constants.langSpriteDir : Constants.spriteDir))).append(imageFile).toString()));
			}
			defaultState = baseState;
			variant = initialState;
			applyState(initialState);
			if(showFlag == 1) {
				visible = true;
			} else {
				visible = false;
			}
		}
	}
	public boolean collidesWith(UnitSprite sprite)
	{
		boolean hit = false;
		// A hit needs both sprites visible. An image-mode sprite's box is centred on posX, posY
		// and spans half the image width and half the image height each way. For example, a 40x60
		// image at (100,200) spans x 80..120 and y 170..230, so a part with x 110 and width 20
		// (110..130) overlaps it horizontally.
		if(isVisible() && sprite.isVisible())
		{
			// When this sprite is an image, the other sprite needs exactly three parts, and its
			// part 0 or part 1 counts only if that part's top lies above the other sprite's posY +
			// 50.
			if(imageMode) {
				if(sprite.getPartCount() == 3 && (sprite.getFrameY(0) < sprite.posY + 50 && posX - (getImage().getWidth() >> 1) <= sprite.getFrameX(0) + sprite.getSubFrameX(0) && posX + (getImage().getWidth() >> 1) >= sprite.getFrameX(0) && posY - (getImage().getHeight() >> 1) <= sprite.getFrameY(0) + sprite.getSubFrameY(0) && posY + (getImage().getHeight() >> 1) >= sprite.getFrameY(0) || sprite.getFrameY(1) < sprite.posY + 50 && posX - (getImage().getWidth() >> 1) <= sprite.getFrameX(1) + sprite.getSubFrameX(1) && posX + (getImage().getWidth() >> 1) >= sprite.getFrameX(1) && posY - (getImage().getHeight() >> 1) <= sprite.getFrameY(1) + sprite.getSubFrameY(1) && posY + (getImage().getHeight() >> 1) >= sprite.getFrameY(1)))
				{
					hit = true;
				}
			} else if(sprite.imageMode) {
				// When only the other sprite is an image, this sprite's part 2 is tested against
				// the image box, and only while that part's top is within posY + 50.
				if(getPartCount() == 3 && getFrameY(2) <= posY + 50 && getFrameY(2) < posY + 50 && sprite.posX - (sprite.getImage().getWidth() >> 1) <= getFrameX(2) + getSubFrameX(2) && sprite.posX + (sprite.getImage().getWidth() >> 1) >= getFrameX(2) && sprite.posY - (sprite.getImage().getHeight() >> 1) <= getFrameY(2) + getSubFrameY(2) && sprite.posY + (sprite.getImage().getHeight() >> 1) >= getFrameY(2))
				{
					hit = true;
				}
			} else {
				// Both animated: this sprite's part 2 is tested against the other sprite's part 0
				// or part 1. The same scroll offset is subtracted on both sides of each
				// comparison.
				if(getPartCount() == 3 && sprite.getPartCount() == 3 && getFrameY(2) <= posY + 50 && ((sprite.getFrameY(0) < sprite.posY + 50 && getFrameX(2) - Scene.scrollX <= (sprite.getFrameX(0)-Scene.scrollX) + sprite.getSubFrameX(0) && getFrameX(2) - Scene.scrollX + getSubFrameX(2) >= sprite.getFrameX(0)-Scene.scrollX && getFrameY(2) - Scene.scrollY <= (sprite.getFrameY(0)-Scene.scrollY) + sprite.getSubFrameY(0) && getFrameY(2) - Scene.scrollY + getSubFrameY(2) >= sprite.getFrameY(0)-Scene.scrollY) || (sprite.getFrameY(1) < sprite.posY + 50 && getFrameX(2) - Scene.scrollX <= (sprite.getFrameX(1)-Scene.scrollX) + sprite.getSubFrameX(1) && getFrameX(2) - Scene.scrollX + getSubFrameX(2) >= sprite.getFrameX(1)-Scene.scrollX && getFrameY(2) - Scene.scrollY <= (sprite.getFrameY(1)-Scene.scrollY) + sprite.getSubFrameY(1) && getFrameY(2) - Scene.scrollY + getSubFrameY(2) >= sprite.getFrameY(1)-Scene.scrollY)))
				{
					hit = true;
				}
			}
		}
		return hit;
	}
	public final void applyState(byte state)
	{
		// In image mode only facing is stored, because image mode flips at draw time. Animated
		// sprites handle only states 0 and 1, and any other state leaves both the transform and
		// facing unchanged. For example, with defaultState 1, state 0 sets transform 2 and facing
		// 0.
		if(imageMode) {
			facing = state;
		} else if(state == 0) {
			if(defaultState != state) {
				setTransform((byte) 2);
			} else {
				setTransform((byte) 0);
			}
			facing = 0;
		} else if(state == 1) {
			if(defaultState != state) {
				setTransform((byte) 2);
			} else {
				setTransform((byte) 0);
			}
			facing = 1;
		}
	}
	public final void drawMotion(Canvas canvas,int speedAdjust)
	{
		if(visible)
		{
				// Unlike drawAnimated, this paints at raw posX, posY with no scroll subtraction.
				// After an advance, ready is not cleared, so once set it stays true until a
				// skipped tick or setStateFrame.
				paintAt(canvas, posX, posY);
				if(!imageMode && animationEnabled)
				{
					if(speedAdjust == 2 && frameTick % 2 != 1)
					{
						ready = false;
					}
					else
					{
						nextFrame();
						if(getFrame() == 0) {
							ready = true;
						}
					}
					frameTick++;
					if(frameTick > 200) {
						frameTick = 0;
					}
				}
		}
	}
	public final void copyFrom(UnitSprite other)
	{
		// An image-mode source copies only mode, type, defaultState and the image reference. All
		// other fields of this sprite keep their values.
		if(other.imageMode)
		{
			imageMode = other.imageMode;
			type = other.type;
			defaultState = other.defaultState;
			image = other.image;
		}
		else
		{
			sequenceCount = other.sequenceCount;
			frameCount = other.frameCount;
			clipCount = other.clipCount;
			multiImage = other.multiImage;
			sequences = new short[sequenceCount][];
			frames = new short[frameCount][];
			for(int i = 0; i < sequenceCount; i++)
			{
				// Element 0 of each sequence and frame row holds that row's length, and the copy
				// uses it as the row size.
				short seqLength = other.sequences[i][0];
				sequences[i] = new short[seqLength];
				System.arraycopy(other.sequences[i], 0, sequences[i], 0, seqLength);
			}
			for(int j = 0; j < frameCount; j++)
			{
				short frameLength = other.frames[j][0];
				frames[j] = new short[frameLength];
				System.arraycopy(other.frames[j], 0, frames[j], 0, frameLength);
			}
			// Clip rectangles of four shorts each exist only for single-image sprites, so they are
			// skipped when multiImage is set.
			if(!multiImage)
			{
				clips = new short[clipCount][];
				for(int k = 0; k < clipCount; k++)
				{
					clips[k] = new short[4];
					System.arraycopy(other.clips[k], 0, clips[k], 0, 4);
				}
			}
			sequenceIndex = other.sequenceIndex;
			frameIndex = other.frameIndex;
			// Bitmaps are assigned by reference rather than copied, so both sprites point at the
			// same images.
			image = other.image;
			images = other.images;
			type = other.type;
			timerStarted = other.timerStarted;
			paused = other.paused;
			defaultState = other.defaultState;
		}
	}
	public final void moveTo(int x, int y)
	{
		setPosition(x, y);
	}
	/**
	 * Tests whether the other sprite's anchor falls inside this sprite's area widened by both half
	 * widths. For example, own width 40 and other width 20 allow posX within ±30. Vertically the
	 * range runs from posY minus own height to posY plus the other sprite's height.
	 */
	public final boolean overlapsView(UnitSprite sprite)
	{
		if(!visible) {
			return false;
		} else {
			int ownHalfWidth = 0;
			int ownHeight = 0;
			if(imageMode)
			{
				int halfImageWidth = image.getWidth() >> 1;
				ownHeight = image.getHeight();
				ownHalfWidth = halfImageWidth;
			} else {
				ownHeight = getHeight();
				ownHalfWidth = getWidth() >> 1;
			}
			int otherHalfWidth = sprite.getWidth() >> 1;
			int otherHeight = sprite.getHeight();
			return sprite.posX >= (posX - ownHalfWidth) - otherHalfWidth && sprite.posX <= posX + ownHalfWidth + otherHalfWidth && sprite.posY >= posY - ownHeight && sprite.posY <= posY + otherHeight;
		}
	}
	public final boolean intersects(UnitSprite sprite)
	{
		// An image-mode sprite always reports an intersection without checking any geometry.
		if(imageMode) {
			return true;
		} else {
			int partCount = getPartCount();
			// The other sprite's last part is excluded from the test.
			int otherCount = sprite.getPartCount() - 1;
			for(int k = 0; k < partCount; k++)
			{
				Rect rect = new Rect(getFrameX(k), getFrameY(k), getFrameX(k) + getSubFrameX(k), getFrameY(k) + getSubFrameY(k));
				for(int m = 0; m < otherCount; m++)
				{
					Rect otherRect = new Rect(sprite.getFrameX(m), sprite.getFrameY(m), sprite.getFrameX(m) + sprite.getSubFrameX(m), sprite.getFrameY(m) + sprite.getSubFrameY(m));
					// Rect.intersect needs strict overlap, so rectangles that only share an edge
					// do not count. It returns on the first overlapping pair.
					if(rect.intersect(otherRect)) {
						return true;
					}
				}
			}
			return false;
		}
	}
	public final void advance(int frame)
	{
		setFrame(frame);
	}
	public final void shift(int dx)
	{
		setX(getX() + dx);
	}
	public final boolean isFacingLeft() {
		return facing == 0;
	}
	public final boolean isFacingRight() {
		return facing == 1;
	}
	public final int getFrameCount2() {
		return getFrameCount();
	}
	public final int getFrameIndex() {
		return getFrame();
	}
	/**
	 * Returns the sequence recorded by setStateFrame or copied by copyFrom.
	 */
	public final int getIndex() {
		return sequenceIndex;
	}
}

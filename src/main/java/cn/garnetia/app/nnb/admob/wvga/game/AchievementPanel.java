/*
 * Shows a modal, scrollable list of 18 achievements over the game and lets the player claim each
 * one's bean reward. Bitmaps, fonts and row layout are static and shared by every instance.
 * loadBitmaps must run first: draw, handleInput and show do nothing until it sets loaded, and
 * releaseBitmaps clears it again. Each instance keeps an unlocked bit mask and a claimed bit mask,
 * loaded from and saved to SaveStore under its key. handleInput scrolls the list by shifting the
 * cached row rects, and it claims a reward when a press and its release both land on that row's
 * button. If a claim would take the player's beans past 999, it shows a notice instead, and the
 * list stays blocked until the notice's button is pressed.
 */
package cn.garnetia.app.nnb.admob.wvga.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.RenderThread;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;
import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;
import cn.garnetia.app.nnb.admob.wvga.random.TouchInput;

public final class AchievementPanel {
    /**
     * Wrapped title lines per achievement, built in loadBitmaps; draw uses each array's length to
     * centre the block vertically.
     */
    private static String[][] titles;
    private static String[][] descriptions;

    private static int titleLineHeight;// 标题行间距
    private static int descLineHeight;// 描述行间距
    private static int priceLineHeight;// 价格行间距

    private static float titleAscent;  // 标题行间偏移
    private static float descAscent;   // 描述行间偏移
    private static float priceAscent;   // 价格行间偏移

    // 对话框绘制背景
    private static Bitmap topBg;
    private static Bitmap middleBg;
    private static Bitmap bottomBg;
    // 列表背景
    private static Bitmap rowBg;
    //未解锁
    private static Bitmap lockedIcon;
    private static Bitmap flagIcon;
    private static Bitmap exchangeIcon;
    private static Bitmap exchangedIcon;
    // 关闭按钮
    private static Bitmap closeIcon;

    private static Bitmap fullBeanIcon;
    private static Bitmap beanIcon;

    // 成就图标（18个）
    private static Bitmap[] trophyIcons;
    /**
     * Taken from trophy icon 0 and used for every row's icon slot, so all 18 icons are assumed to
     * be this size.
     */
    private static int iconWidth;
    private static int iconHeight;

    // 对话框矩形区域
    private static Rect panelRect;
    private static Rect closeRect;
    private static Rect listRect; // 列表容器矩形

    /**
     * fullBeanRect is centred on the panel; exchangeRect is a 100x80 area at the bottom centre of
     * it and acts as the notice's dismiss button.
     */
    private static Rect fullBeanRect;
    private static Rect exchangeRect;


    // 列表项矩形（18项）
    private static Rect[] rowRects;
    /**
     * Per-row claim button area; hit-tested only for unlocked rows.
     */
    private static Rect[] buttonRects;

    // 列表项内容
    private static Rect[] titleRects;
    private static Rect[] descRects;
    private static Rect[] iconRects;
    private static Rect[] priceRects;


    private static boolean loaded = false;

    private static Paint textPaint;

    private static final int titleSize = Constants.isHvga ? 28 : 32;
    private static final int descSize = Constants.isHvga ? 16 : 24;
    private static final int hintSize = Constants.isHvga ? 16 : 20;

    private String storageKey;
    /**
     * 0 means the list takes input; 1 means the beans-full notice is shown and only its button
     * responds.
     */
    private byte selectionState = 0;
    /**
     * Bit i set means achievement i (0..17) is unlocked; claimedMask uses the same bits for
     * claimed rewards, and both are always saved together as {unlocked, claimed}.
     */
    private int unlockedMask = 0;
    private int claimedMask = 0;
    private boolean visible = false;
    /**
     * Target recorded on press and acted on at release: 0..17 a row's claim button, 18 the close
     * button, 19 the notice button, -99 nothing.
     */
    private int pendingIndex = -99;

    /**
     * If SaveStore returns null, both masks stay 0, so nothing is unlocked or claimed.
     */
    public AchievementPanel(String key) {
        storageKey = key;
        visible = false;
        int[] p = SaveStore.loadAchievements(key);
        if (p != null) {
            unlockedMask = p[0];
            claimedMask = p[1];
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Loads every image, measures the three font sizes and computes all row rects in absolute
     * screen coordinates. It changes the text size of the shared RenderThread.paint object,
     * because textPaint is the same object.
     */
    public static void loadBitmaps() {
        topBg = AppUtil.loadLibBitmap(Constants.imageDir + "ach_bg0.png");
        middleBg = AppUtil.loadLibBitmap(Constants.imageDir + "ach_bg1.png");
        bottomBg = AppUtil.loadLibBitmap(Constants.imageDir + "ach_bg2.png");

        rowBg = AppUtil.loadLibBitmap(Constants.imageDir + "ach_bg3.png");

        lockedIcon = AppUtil.loadLibBitmap(Constants.imageDir + "achunkown.png");

        flagIcon = AppUtil.loadLibBitmap(Constants.imageDir + "ach_flag.png");

        closeIcon = AppUtil.loadLibBitmap(Constants.imageDir + "ach_close.png");
        exchangeIcon = AppUtil.loadLibBitmap(Constants.imageDir + "ach_exchange.png");
        exchangedIcon = AppUtil.loadLibBitmap(Constants.imageDir + "ach_exchanged.png");
        fullBeanIcon = AppUtil.loadLibBitmap(Constants.imageDir + "ach_full_bean.png");
        beanIcon = AppUtil.loadLibBitmap(Constants.imageDir + "ach_bean.png");
        // 加载18个成就图标
        trophyIcons = new Bitmap[18];
        for (int i = 17; i >= 0; --i)
            trophyIcons[i] = AppUtil.loadLibBitmap(Constants.imageDir + "achicon" + i + ".png");

        iconWidth = trophyIcons[0].getWidth();
        iconHeight = trophyIcons[0].getHeight();

        int rowOffsetY = rowBg.getHeight();
        // The panel is as wide as topBg and centred; e.g. screen 480 and bg 400 give originX 40,
        // so the panel spans 40..440.
        int originX = (Main.screenWidth - topBg.getWidth()) >> 1;
        int priceSize = exchangeIcon.getWidth();
        // The price column is at least 80 px wide, even if the exchange icon is narrower.
        if (priceSize < 80) priceSize = 80;
        int originY = Constants.isHvga ? 30 : 50;

        textPaint = RenderThread.paint;

        textPaint.setTextSize(titleSize);
        Paint.FontMetrics titleFontMetrics = textPaint.getFontMetrics();
        titleAscent = titleFontMetrics.ascent;
        // Line height is the rounded descent minus ascent; e.g. ascent -29.7 and descent 7.8 give
        // (int)(37.5 + 0.5) = 38.
        titleLineHeight = (int) (titleFontMetrics.descent - titleFontMetrics.ascent + 0.5);

        textPaint.setTextSize(descSize);
        Paint.FontMetrics descFontMetrics = textPaint.getFontMetrics();
        descAscent = descFontMetrics.ascent;
        descLineHeight = (int) (descFontMetrics.descent - descFontMetrics.ascent + 0.5);

        textPaint.setTextSize(hintSize);
        Paint.FontMetrics hintFontMetrics = textPaint.getFontMetrics();
        priceAscent = hintFontMetrics.ascent;
        priceLineHeight = (int) (hintFontMetrics.descent - hintFontMetrics.ascent + 0.5);

        panelRect = new Rect(originX, originY, Main.screenWidth - originX, Main.screenHeight - originY);

        // The list clip area is the panel inset by 10 px at the top and bottom.
        listRect = new Rect(panelRect.left, panelRect.top + 10, panelRect.right, panelRect.bottom - 10);

        // The close icon is centred on the panel's top-right corner, so half of it sits outside
        // the panel.
        closeRect = new Rect(panelRect.right - (closeIcon.getWidth() / 2), panelRect.top - (closeIcon.getHeight() / 2), panelRect.right + (closeIcon.getWidth() / 2), panelRect.top + (closeIcon.getHeight() / 2));

        fullBeanRect = new Rect(panelRect.centerX() - (fullBeanIcon.getWidth() / 2), panelRect.centerY() - (fullBeanIcon.getHeight() / 2), panelRect.centerX() + (fullBeanIcon.getWidth() / 2), panelRect.centerY() + (fullBeanIcon.getHeight() / 2));
        exchangeRect = new Rect(fullBeanRect.centerX() - 50, fullBeanRect.bottom - 80, fullBeanRect.centerX() + 50, fullBeanRect.bottom);

        // 计算每一项的位置
        int rowTop = panelRect.top + topBg.getHeight() + rowOffsetY;
        // The title runs from icon.right+20 to button.left-20, so its width is panelWidth - 80 -
        // iconWidth - priceSize. The description runs on to the button's right edge, which gives
        // panelWidth - 60 - iconWidth.
        int maxTitleWidth = panelRect.width() - 40 - iconWidth - 40 - priceSize;
        int maxDescWidth = panelRect.width() - 40 - iconWidth - 20;

        titles = new String[18][];
        descriptions = new String[18][];

        rowRects = new Rect[18];
        iconRects = new Rect[18];
        buttonRects = new Rect[18];
        titleRects = new Rect[18];
        descRects = new Rect[18];
        priceRects = new Rect[18];

        int rowLeft = panelRect.left;
        int rowRight = panelRect.right;
        // Icon height plus 20 px of padding above and below; rows only grow beyond this, never
        // shrink.
        int minRowHeight = iconHeight + 40;

        for (int i = 0; i < 18; ++i) {
            // 每个 item 先使用固定的高度，后续根据内容可能增大高度
            Rect r = new Rect(rowLeft, rowTop, rowRight, rowTop + minRowHeight);
            // 图标区域（仅左侧占位）
            int iconSrcX = r.left + 20;
            int iconSrcY = r.top + 20;
            Rect iconRect = new Rect(iconSrcX, iconSrcY, iconSrcX + iconWidth, r.bottom - 20);
            Rect priceRect = new Rect(r.right - 20 - priceSize, r.top + 20, r.right - 20, r.top + 20 + priceLineHeight);
            Rect buttonRect = new Rect(priceRect.left, priceRect.bottom + 5, priceRect.right, priceRect.bottom + 5 + exchangeIcon.getHeight());
            String[] titleLines;
            String[] descLines;

            // Picks the wrapping helper from Constants.sameWordWidth; the text size is set before
            // each call so wrapping measures at the size later drawn.
            if (Constants.sameWordWidth) {
                textPaint.setTextSize(titleSize);
                titleLines = AppUtil.splitLines(Constants.achievementNames[i], maxTitleWidth, textPaint);
                textPaint.setTextSize(descSize);
                descLines = AppUtil.splitLines(Constants.achievementDetails[i], maxDescWidth, textPaint);

            } else {
                textPaint.setTextSize(titleSize);
                titleLines = AppUtil.wrapTextByWidth(Constants.achievementNames[i], maxTitleWidth, textPaint);
                textPaint.setTextSize(descSize);
                descLines = AppUtil.wrapTextByWidth(Constants.achievementDetails[i], maxDescWidth, textPaint);
            }

            int titleNeeded = titleLineHeight * titleLines.length;
            int descNeeded = descLineHeight * descLines.length;

            // 标题（横向安排：在图标右侧、价格左侧）
            Rect titleRect;

            // If the title fits between the price top and the button bottom, the title box takes
            // that full height so the text centres beside the price and button; otherwise it grows
            // to the text height.
            if (titleNeeded <= buttonRect.bottom - priceRect.top) {
                titleRect = new Rect(iconRect.right + 20, iconRect.top, buttonRect.left - 20, buttonRect.bottom);
            } else {
                titleRect = new Rect(iconRect.right + 20, iconRect.top, buttonRect.left - 20, titleNeeded + iconRect.top);
            }

            // 描述（横向安排：在标题下方）
            Rect descRect = new Rect(titleRect.left, titleRect.bottom + 20, buttonRect.right, titleRect.bottom + 20 + (descNeeded));
            // Title top is r.top+20, so adding 40 gives 20 px of padding top and bottom; e.g.
            // title 60 + gap 20 + desc 48 = 128, so the row is 168.
            int rowHeight = descRect.bottom - titleRect.top + 40;
            // 根据所需要的高度更新行高度（保证 padding）
            if (rowHeight > minRowHeight) {
                // Only a taller row is resized, and only then is the icon re-centred; short rows
                // keep the icon at its top padding.
                r.set(r.left, r.top, r.right, r.top + rowHeight);
                // 图标在行内垂直居中
                iconRect.set(iconRect.left, r.centerY() - iconHeight / 2, iconRect.right, r.centerY() + iconHeight / 2);
            }
            // 保存处理过的文本数组
            titles[i] = titleLines;
            descriptions[i] = descLines;
            // 保存各项的矩形（坐标采用相对于 canvas 的绝对坐标）
            rowRects[i] = r;
            iconRects[i] = iconRect;
            titleRects[i] = titleRect;
            descRects[i] = descRect;
            buttonRects[i] = buttonRect;
            priceRects[i] = priceRect;

            // The next row starts after this row's actual height, so rows with more text push all
            // later rows down.
            rowTop = r.bottom + rowOffsetY;
        }

        loaded = true;
    }

    // 绘制对话框背景：顶部、中部平铺、底部
    private static void drawBackground(Canvas canvas) {
        AppUtil.drawBitmap(canvas, topBg, panelRect.left, panelRect.top);

        int middleBgHeight = middleBg.getHeight();
        int y = panelRect.top + topBg.getHeight();
        int h = panelRect.bottom - bottomBg.getHeight();
        for (; y + middleBgHeight < h; y += middleBgHeight)
            AppUtil.drawBitmap(canvas, middleBg, panelRect.left, y);
        if (y < h)
            AppUtil.drawBitmapAligned(canvas, middleBg, panelRect.left, h, 36);

        AppUtil.drawBitmapAligned(canvas, bottomBg, panelRect.left, panelRect.bottom, 36);
    }

    /**
     * Clears loaded first, so draw, handleInput and show become no-ops, then stores each recycle
     * result back and drops the layout; loadBitmaps must run again before the panel works.
     */
    public static void releaseBitmaps() {
        loaded = false;
        topBg = AppUtil.recycleBitmap(topBg);
        middleBg = AppUtil.recycleBitmap(middleBg);
        bottomBg = AppUtil.recycleBitmap(bottomBg);

        rowBg = AppUtil.recycleBitmap(rowBg);
        lockedIcon = AppUtil.recycleBitmap(lockedIcon);
        flagIcon = AppUtil.recycleBitmap(flagIcon);

        // 关闭按钮
        closeIcon = AppUtil.recycleBitmap(closeIcon);
        exchangeIcon = AppUtil.recycleBitmap(exchangeIcon);
        exchangedIcon = AppUtil.recycleBitmap(exchangedIcon);

        fullBeanIcon = AppUtil.recycleBitmap(fullBeanIcon);
        beanIcon = AppUtil.recycleBitmap(beanIcon);


        trophyIcons = AppUtil.recycleBitmaps(trophyIcons);

        // 清理缓存的数组和矩形引用
        titles = null;
        descriptions = null;

        panelRect = null;
        closeRect = null;
        buttonRects = null;
        rowRects = null;
        iconRects = null;
        titleRects = null;
        descRects = null;
        buttonRects = null;
        priceRects = null;

        fullBeanRect = null;
        exchangeRect = null;

        textPaint = null;
    }

    private boolean isClaimed(int idx) {
        return (claimedMask & (1 << idx)) != 0;
    }

    private void resetSelection() {
        visible = false;
        selectionState = 0;
        pendingIndex = -99;
    }


    // 成就解锁入口

    public final void unlock(int idx) {
        if (idx >= 0 && idx < 18) {
            unlockedMask |= (1 << idx);
            SaveStore.saveAchievements(storageKey, new int[]{unlockedMask, claimedMask});
        }
    }


    // 绘制
    public final void draw(Canvas canvas) {
        // Order matters: dim the screen, draw the rows clipped to listRect, then draw the frame
        // and close button unclipped on top, so rows scrolled under the top or bottom images are
        // hidden by them.
        if (!loaded || !visible) return;

        int beanImgWidth = beanIcon.getWidth();
        // Translucent black over whatever was drawn before, so the game shows dimmed behind the
        // panel.
        canvas.drawColor(0xa7000000);

        // The clip is undone by canvas.restore() after the row loop.
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(listRect); // 只留下顶部与底部之间的区域
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xa7000000);
        // 填充剪裁区域背景
        canvas.drawRect(listRect, textPaint);

        // 顺序渲染 18 项
        for (int i = 0; i < 18; ++i) {
            Rect r = rowRects[i];
            // 如果该项完全在列表容器外，跳过绘制
            if (r.top > listRect.bottom || r.bottom < listRect.top) continue;

            // 绘制每项的背景条
            AppUtil.drawBitmapAligned(canvas, rowBg, panelRect.centerX(), rowRects[i].top, 33);

            textPaint.setTextSize(titleSize);
            textPaint.setColor(0xffff6600);
            textPaint.setTextAlign(Paint.Align.CENTER);
            String[] titleTexts = titles[i];
            int tt = titleTexts.length;
            // (height - lines*lineHeight)/2 is the top of the centred text block, and subtracting
            // the negative ascent moves it to the first baseline; e.g. height 100 with 2 lines of
            // 38 gives offset 12, and ascent -30 gives a baseline at top+42.
            int textY = (int) (titleRects[i].top + (titleRects[i].height() - titleLineHeight * tt) / 2 - titleAscent);
            for (int t = 0; t < tt; ++t) {
                canvas.drawText(titleTexts[t], titleRects[i].centerX(), textY, textPaint);
                textY += titleLineHeight;
            }

            textPaint.setTextSize(descSize);
            textPaint.setColor(Color.WHITE);
            String[] descTexts = descriptions[i];
            int dl = descTexts.length;
            textY = (int) (descRects[i].top + (descRects[i].height() - descLineHeight * dl) / 2 - descAscent);
            // Reset to LEFT after the centred title, because the paint keeps its alignment between
            // calls.
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (int t = 0; t < dl; ++t) {
                canvas.drawText(descTexts[t], descRects[i].left, textY, textPaint);
                textY += descLineHeight;
            }

            textPaint.setTextSize(hintSize);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.LEFT);
            // 绘制豆子图标与奖励数
            AppUtil.drawBitmapAligned(canvas, beanIcon, buttonRects[i].left, priceRects[i].centerY(), 6);
            // The reward amount is drawn 3 px right of the bean icon; its baseline is top -
            // ascent, so the text's top lines up with priceRect.top.
            canvas.drawText("+" + Constants.achievementValues[i], priceRects[i].left + beanImgWidth + 3, priceRects[i].top - priceAscent, textPaint);

            // Locked rows show the unknown icon. Unlocked rows show their trophy plus either the
            // exchanged mark (claimed) or the flag and the exchange button (unclaimed).
            if (isUnlocked(i)) {
                // 已解锁：显示成就图标，已领取则显示已兑换图标
                AppUtil.drawBitmap(canvas, trophyIcons[i], iconRects[i].left, iconRects[i].top);
                if (isClaimed(i))
                    AppUtil.drawBitmap(canvas, exchangedIcon, buttonRects[i].left, buttonRects[i].top);
                else {
                    // 未领取：显示兑换按钮
                    AppUtil.drawBitmapAligned(canvas, flagIcon, iconRects[i].right, iconRects[i].top, 24);
                    AppUtil.drawBitmap(canvas, exchangeIcon, buttonRects[i].left, buttonRects[i].top);
                }
            }

            // 未解锁：显示未知图标
            else
                AppUtil.drawBitmap(canvas, lockedIcon, iconRects[i].left, iconRects[i].top);

        }

        canvas.restore();
        // 标题和底边固定在窗口顶部和底部
        drawBackground(canvas);
        AppUtil.drawBitmap(canvas, closeIcon, closeRect.left, closeRect.top);

        // 豆子已满提示
        if (selectionState == 1) {
            canvas.drawColor(0xa7000000);
            AppUtil.drawBitmap(canvas, fullBeanIcon, fullBeanRect.left, fullBeanRect.top);
        }

    }

    public final boolean isUnlocked(int idx) {
        return (unlockedMask & (1 << idx)) != 0;
    }

    // 处理输入：列表支持滚动和点击（兑换）
    public final void handleInput() {
        if (!loaded) return;
        if (visible && TouchInput.isBackPressed()) {
            if (selectionState == 0)
                resetSelection();
            else if (selectionState == 1)
                selectionState = 0;
            pendingIndex = -99;
            return;
        }
        if (!visible) return;

        if (selectionState == 0) {
            // break scroll skips the row shift when the list already sits at the limit in the drag
            // direction.
            scroll:
            {
                // 按下：记录关闭按钮或兑换按钮
                if (TouchInput.isTapped()) {
                    int tx = (int) TouchInput.touchPoint.x;
                    int ty = (int) TouchInput.touchPoint.y;

                    // Close is tested first, so a press on the part of the close icon overlapping
                    // the list counts as close.
                    if (closeRect.contains(tx, ty))
                        pendingIndex = 18;
                    else if (listRect.contains(tx, ty)) {
                        // 在列表区域内按下，尝试记录可能的点击项/兑换项
                        for (int i = 17; i >= 0; --i) {
                            if (isUnlocked(i) && buttonRects[i].contains(tx, ty)) {
                                pendingIndex = i;
                                break;
                            }
                        }
                    }
                }
                // 拖动列表以滚动（限制在顶部/底部范围内）
                else if (TouchInput.isDragged()) {
                    float startX = TouchInput.prevPoint.x;
                    float startY = TouchInput.prevPoint.y;
                    float endX = TouchInput.currentPoint.x;
                    float endY = TouchInput.currentPoint.y;

                    // Moving more than 5 px on either axis cancels a pending tap, so dragging the
                    // list never claims or closes.
                    if (endX - startX > 5 || startX - endX > 5 || endY - startY > 5 || startY - endY > 5)
                        pendingIndex = -99;
                    // Positive y means the finger moved down, which moves the content down.
                    int y = (int) (endY - startY); // 正值向下滚动
                    // 保持滚动在上界/下界
                    if (y >= 0) {
                        int actualTop = rowRects[0].top;  //在第一页时顶端列表的顶部坐标应该是背景图顶部+ach_bg0.png的高度
                        int topLimit = listRect.top + topBg.getHeight();
                        if (actualTop >= topLimit)
                            break scroll;
                        // Clamps so row 0 never goes below listRect.top plus the top image height;
                        // e.g. limit 120, actualTop 100 and y 30 give y = 20.
                        if (actualTop + y > topLimit)
                            y = topLimit - actualTop;
                    } else {
                        // Row 17's bottom may not rise above listRect.bottom; if the content is
                        // shorter than the list, upward drags do nothing.
                        int actualBottom = rowRects[17].bottom;
                        int bottomLimit = listRect.bottom;
                        if (actualBottom <= bottomLimit)
                            break scroll;
                        if (actualBottom + y < bottomLimit)
                            y = bottomLimit - actualBottom;
                    }
                    // All six rect arrays shift together so drawing and hit tests stay aligned
                    // after scrolling.
                    for (int i = 17; i >= 0; --i) {
                        rowRects[i].offset(0, y);
                        iconRects[i].offset(0, y);
                        titleRects[i].offset(0, y);
                        descRects[i].offset(0, y);
                        priceRects[i].offset(0, y);
                        buttonRects[i].offset(0, y);
                    }
                }
            }

            if (pendingIndex >= 0) {
                if (TouchInput.isReleased()) {
                    // dragPoint is used as the release position.
                    int tx = (int) TouchInput.dragPoint.x;
                    int ty = (int) TouchInput.dragPoint.y;

                    if (pendingIndex == 18) {
                        if (closeRect.contains(tx, ty))
                            resetSelection();
                    } else if (pendingIndex < 18) {
                        // 如果点击了某项的兑换按钮并且该项已解锁且未领取，则兑换
                        if (isUnlocked(pendingIndex) && !isClaimed(pendingIndex) && buttonRects[pendingIndex].contains(tx, ty)) {
                            // ret is the bean amount on success, 0 when the total would pass 999,
                            // and negative for an invalid, locked or claimed index; only 0 opens
                            // the notice.
                            int ret = 0;
                            int idx = pendingIndex;
                            if (idx < 0 || idx >= 18) ret = -1;
                            else if (!isUnlocked(idx)) ret = -2;
                            else if (isClaimed(idx)) ret = -3;
                            else {
                                int value = Constants.achievementValues[idx];
                                // E.g. 950 beans plus a reward of 100 gives 1050 > 999, so nothing
                                // is added, the reward stays unclaimed for later, and the notice
                                // opens.
                                if (GameScene.instance.player.beans + value > 999) {
                                    ret = 0; //特殊处理提示用户满了
                                } else {
                                    ret = value;
                                    GameScene.instance.player.beans += value;
                                    claimedMask |= (1 << idx); // 标记已领取
                                    SaveStore.saveAchievements(storageKey, new int[]{unlockedMask, claimedMask});
                                }

                            }
                            if (ret == 0) selectionState = 1;
                        }
                    }

                    // Any release clears the pending target, whether or not it hit anything.
                    pendingIndex = -99;
                    return;
                }
            }
        } else if (selectionState == 1) {

            if (TouchInput.isTapped()) {
                int tx = (int) TouchInput.touchPoint.x;
                int ty = (int) TouchInput.touchPoint.y;

                if (exchangeRect.contains(tx, ty))
                    pendingIndex = 19;

            }

            // With nothing pending, the frame ends here.
            if (pendingIndex <= 0) return;

            if (TouchInput.isReleased()) {
                int tx = (int) TouchInput.dragPoint.x;
                int ty = (int) TouchInput.dragPoint.y;
                // Only a release inside exchangeRect returns to the list; the notice itself claims
                // nothing.
                if (pendingIndex == 19 && exchangeRect.contains(tx, ty))
                    selectionState = 0;

                pendingIndex = -99;
            }
        }

    }


    // 显示面板
    public final void show() {
        // Does nothing before loadBitmaps; otherwise opens the panel in list state with no pending
        // tap.
        if (!loaded) return;
        selectionState = 0;
        pendingIndex = -99;
        visible = true;
    }

    public final boolean isShowing() {
        return visible;
    }

    public final boolean isAllUnlocked() {
        // 262143 is (1 << 18) - 1, so this is true only when all 18 unlock bits are set.
        return 262143 == unlockedMask;
    }
}

/*
 * A modal message box drawn in one of two ways: a screen-centred text panel (textMode) or an
 * animated, sprite-framed box anchored at a world point that shows text sub-pages one after
 * another. The caller calls open to pick the sprite and allocate page slots, then setPage for each
 * slot, then showAt to start. After that, draw is called every frame; it advances the state
 * machine (0 idle, 1 opening, 2 interactive, 3 scrolling, 4 closing, 5 closed) and then paints.
 * getClickedButton, isDismissed and the state getters report the results, and close starts the
 * closing animation. Button bitmaps, the paint, the font metrics and the template sprites are
 * static, so all instances share them; open loads them lazily and release frees them.
 */
package cn.garnetia.app.nnb.admob.wvga.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.scene.Scene;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;
import cn.garnetia.app.nnb.admob.wvga.random.TouchInput;

/**
 * 对话框/提示消息框
 */
public final class DialogBox {
    /**
     * Width and minimum height of the text-mode panel. setPage also uses dialogWidth as the wrap
     * width for single-line pages.
     */
    private static final int dialogWidth = Constants.isHvga ? 225 : 300;
    private static final int dialogHeight = Constants.isHvga ? 66 : 90;
    /**
     * Being a static final, this is fixed from Main.screenHeight when the class is initialised,
     * not when each dialog is laid out.
     */
    private static final int maxDialogHeight = Main.screenHeight * 2 / 3;

    /**
     * Indexed by the values in buttonIndices, so each button image number passed to setPage picks
     * one of these bitmaps.
     */
    private static final String[] buttonImageNames =
    {
            "newbutton01.png",
            "newbutton02.png", "newbutton03.png", "newbutton04.png", "newbutton05.png", "newbutton06.png", "newbutton07.png",
            "newbutton08.png",
    };

    /**
     * Stays true until open has loaded the shared bitmaps and paint. release sets it again so that
     * the next open reloads them.
     */
    private static boolean needsInit = true;
    /**
     * Template sprites, one per dialog type. The first dialog of a type uses the template itself,
     * and later ones get a sprite built from it.
     */
    private static AnimatedSprite dialogSprite;
    private static AnimatedSprite upgradeSprite;
    private static Bitmap[] buttonBitmaps;
    private static Paint paint;
    /**
     * The font ascent, which is negative. Subtracting it from a top edge gives the baseline of the
     * first line.
     */
    private static float textAscent;
    /**
     * The rounded height of one text line. It is the step between baselines and the unit of every
     * content height.
     */
    private static int lineHeight;

    /* 控制信息 */
    private byte state = 0; // 控制状态
    /**
     * 0 selects the dialogbox sprite and lays out several buttons in a row. Any other value
     * selects the upgrade sprite and stacks the buttons in a column.
     */
    private byte type = 0;  // 窗口类型-普通/升级
    private boolean active;
    private boolean paused;
    private boolean opened;
    private boolean scrollable;
    private boolean textMode;
    /**
     * World coordinates of the anchor point. Page-mode drawing subtracts Scene.scrollX/Y from
     * them, and hit tests add the scroll to the touch point.
     */
    private int touchX, touchY;
    /**
     * In page mode, contentHeight is the current sub-page's text plus any buttons. In text mode,
     * textHeight is the text alone and contentHeight also includes the button row.
     */
    private int contentHeight, textHeight;
    /**
     * A vertical offset added to the text, and in page mode to the buttons as well. It is positive
     * when short content is centred and zero or negative when content is scrolled up; scrollLimit
     * is the offset that state 3 scrolls toward.
     */
    private int scrollOffset, scrollLimit;
    /**
     * In text mode these are screen rectangles: boxRect is the panel, visibleRect is the clipped
     * text area above the buttons, and shadowRect is the panel grown by 10 px and painted as a
     * white rounded background.
     */
    private Rect visibleRect;
    private Rect boxRect;
    private RectF shadowRect;
    /**
     * In page mode, the text area relative to the anchor point. Button rectangles are stored in
     * the same anchor-relative space.
     */
    private Rect frameRect;

    /* 控制标记 */
    private boolean dismissed;
    private boolean onLastPage = false;
    /**
     * currentPage is the slot filled by setPage that is now shown. pageIndex is the sub-page
     * within it, numPages is its number of sub-pages, and pageCount is the number of slots.
     */
    private int currentPage;
    private int pageCount, pageIndex, numPages = 1;
    /**
     * Frames left before an automatic advance. It starts at 50, and taps may turn the page only
     * once it has dropped below 25.
     */
    private int scrollTimer = 50;
    /**
     * -99 means nothing is pressed, 0..buttonCount-1 is the button pressed on the tap, and 8 marks
     * a text drag in a scrollable text-mode panel.
     */
    private int pressedButton = -99;
    /**
     * Reset to -1 at the start of every active draw, so a click is visible for exactly one frame
     * after the draw that detected it.
     */
    private int clickedButton = -1;

    /* 消息数据 */
    private Rect[] buttonRects;
    private String[] lines;
    private int[][] pageImageIndices;
    private int[] buttonIndices;
    /**
     * Indexed as [page slot][sub-page][wrapped line]. pageLines is the current slot's entry and
     * lines is the current sub-page.
     */
    private String[][][] pages;
    private String[][] pageLines;
    /**
     * The textMode flag for each slot, copied into textMode by showPage.
     */
    private boolean[] pageSingleLine;
    private byte frameDelay = 0;

    /* 动画效果 */
    private AnimatedSprite sprite;
    private int buttonCount = 0;

    /**
     * Inclusive on all four edges. android.graphics.Rect.contains excludes the right and bottom
     * edges, so the two tests differ by one pixel there.
     */
    private static boolean inRect(float x, float y, int left, int top, int right, int bottom)
    {
        return x >= left && y >= top && x <= right && y <= bottom;
    }

    /**
     * Text mode uses only sub-page 0 and picks one of three box heights. Content taller than
     * maxDialogHeight is capped and made scrollable. Content no taller than dialogHeight gets the
     * minimum height with the text centred through scrollOffset; for example, 56 px of text in a
     * 90 px box gives (90-56)>>1 = 17. Anything in between gets a box of exactly the content
     * height. The box is always centred on the screen, and buttons sit on its bottom edge. Page
     * mode is handed to layoutPage.
     */
    private void layout()
    {
        if (textMode)
        {
            if (boxRect == null)
                boxRect = new Rect();
            if (visibleRect == null)
                visibleRect = new Rect();
            if (shadowRect == null)
                shadowRect = new RectF();

            int tempW = dialogWidth;
            int dialogX = (Main.screenWidth - tempW) >> 1;

            lines = pageLines[0];
            if (lines != null)
                textHeight = lineHeight * lines.length;

            if (buttonCount == 0)
            {
                // 没有按钮，上下居中显示的整块内容
                contentHeight = textHeight;
                if (contentHeight > maxDialogHeight)
                {
                    // 对话框超过屏幕大小
                    int tempH = maxDialogHeight;
                    int tempY = (Main.screenHeight - tempH) >> 1;

                    boxRect.set(dialogX, tempY, dialogX + tempW, tempY + tempH);
                    scrollable = true;
                    visibleRect.set(boxRect);
                    scrollOffset = 0;
                }
                else if (contentHeight <= dialogHeight)
                {
                    // 对话框小于允许的最小高度
                    int tempH = dialogHeight;
                    int tempY = (Main.screenHeight - tempH) >> 1;

                    boxRect.set(dialogX, tempY, dialogX + tempW, tempY + tempH);
                    scrollable = false;
                    visibleRect.set(boxRect);
                    scrollOffset = (visibleRect.height() - contentHeight) >> 1;
                }
                else
                {
                    // 对话框刚好放下
                    int tempH = contentHeight;
                    int tempY = (Main.screenHeight - tempH) >> 1;

                    boxRect.set(dialogX, tempY, dialogX + tempW, tempY + tempH);
                    scrollable = false;
                    visibleRect.set(boxRect);
                    scrollOffset = 0;
                }
            }
            else      // 有按钮
            {
                int spacing, temp;
                int dX = Constants.isHvga ? 6 : 10;

                // Every button is sized from the first button's bitmap, so all button images are
                // assumed to share its size.
                int buttonW = buttonBitmaps[buttonIndices[0]].getWidth();
                int buttonH = buttonBitmaps[buttonIndices[0]].getHeight();

                if (buttonCount == 1)
                {
                    contentHeight = textHeight + dX + buttonH;
                    if (contentHeight > maxDialogHeight)
                    {
                        // 对话框超过屏幕大小
                        int tempH = maxDialogHeight;
                        int tempY = (Main.screenHeight - tempH) >> 1;

                        boxRect.set(dialogX, tempY, dialogX + tempW, tempY + tempH);
                        temp = boxRect.centerX() - (buttonW >> 1);
                        int tempY2 = boxRect.bottom - buttonH;
                        buttonRects[0].set(temp, tempY2, temp + buttonW, tempY2 + buttonH);

                        scrollable = true;
                        // The text area ends dX above the button row, so text clipped to it never
                        // overlaps the buttons.
                        visibleRect.set(dialogX, tempY, dialogX + tempW, buttonRects[0].top - dX);
                        scrollOffset = 0;
                    }
                    else if (contentHeight <= dialogHeight)
                    {
                        // 对话框小于允许的最小高度
                        int tempH = dialogHeight;
                        int tempY = (Main.screenHeight - tempH) >> 1;

                        boxRect.set(dialogX, tempY, dialogX + tempW, tempY + tempH);
                        temp = boxRect.centerX() - (buttonW >> 1);
                        int tempY2 = boxRect.bottom - buttonH;
                        buttonRects[0].set(temp, tempY2, temp + buttonW, tempY2 + buttonH);

                        scrollable = false;
                        visibleRect.set(dialogX, tempY, dialogX + tempW, buttonRects[0].top - dX);
                        // Only the text is centred within the area above the buttons, which is why
                        // textHeight is used here and not contentHeight.
                        scrollOffset = (visibleRect.height() - textHeight) >> 1;
                    }
                    else
                    {
                        // 刚好放下
                        int tempH = contentHeight;
                        int tempY = (Main.screenHeight - tempH) >> 1;

                        boxRect.set(dialogX, tempY, dialogX + tempW, tempY + tempH);
                        temp = boxRect.centerX() - (buttonW >> 1);
                        int tempY2 = boxRect.bottom - buttonH;
                        buttonRects[0].set(temp, tempY2, temp + buttonW, tempY2 + buttonH);

                        scrollable = false;
                        visibleRect.set(dialogX, tempY, dialogX + tempW, buttonRects[0].top - dX);
                        scrollOffset = 0;
                    }
                }
                else
                {
                    // 水平分布
                    spacing = (tempW - 40 - buttonCount * buttonW) / (buttonCount - 1);
                    int buttonX = dialogX + 20;

                    contentHeight = textHeight + dX + buttonH;
                    if (contentHeight > maxDialogHeight)
                    {
                        // 对话框超过屏幕大小
                        int tempH = maxDialogHeight;
                        int tempY = (Main.screenHeight - tempH) >> 1;

                        boxRect.set(dialogX, tempY, dialogX + tempW, tempY + tempH);
                        int tempY2 = boxRect.bottom - buttonH;
                        for (int i = 0; i < buttonCount; i++)
                        {
                            temp = buttonX + i * (buttonW + spacing);
                            buttonRects[i].set(temp, tempY2, temp + buttonW, tempY2 + buttonH);
                        }

                        scrollable = true;
                        visibleRect.set(dialogX, tempY, dialogX + tempW, buttonRects[0].top - dX);
                        scrollOffset = 0;
                    }
                    else if (contentHeight <= dialogHeight)
                    {
                        // 对话框小于允许的最小高度
                        int tempH = dialogHeight;
                        int tempY = (Main.screenHeight - tempH) >> 1;

                        boxRect.set(dialogX, tempY, dialogX + tempW, tempY + tempH);
                        int tempY2 = boxRect.bottom - buttonH;
                        for (int i = 0; i < buttonCount; i++)
                        {
                            temp = buttonX + i * (buttonW + spacing);
                            buttonRects[i].set(temp, tempY2, temp + buttonW, tempY2 + buttonH);
                        }

                        scrollable = false;
                        visibleRect.set(dialogX, tempY, dialogX + tempW, buttonRects[0].top - dX);
                        scrollOffset = (visibleRect.height() - textHeight) >> 1;
                    }
                    else
                    {
                        // 对话框刚好放下
                        int tempH = contentHeight;
                        int tempY = (Main.screenHeight - tempH) >> 1;

                        boxRect.set(dialogX, tempY, dialogX + tempW, tempY + tempH);
                        int tempY2 = boxRect.bottom - buttonH;
                        for (int i = 0; i < buttonCount; i++)
                        {
                            temp = buttonX + i * (buttonW + spacing);
                            buttonRects[i].set(temp, tempY2, temp + buttonW, tempY2 + buttonH);
                        }

                        scrollable = false;
                        visibleRect.set(dialogX, tempY, dialogX + tempW, buttonRects[0].top - dX);
                        scrollOffset = 0;
                    }
                }
            }

            // The 10 px border that the white rounded rectangle adds around the panel.
            shadowRect.set
                    (
                            boxRect.left - 10, boxRect.top - 10,
                            boxRect.right + 10, boxRect.bottom + 10
                    );
        }
        else
        {
            layoutPage();
        }
    }

    /**
     * Lays out the current sub-page in page mode and restarts the auto-advance timer. Buttons
     * appear only on the last sub-page, placed below the text in anchor-relative coordinates
     * without scrollOffset, because draw and the hit tests add the offset themselves. At the end,
     * content that fits in the frame is centred in it, and taller content starts at offset 0.
     */
    private void layoutPage()
    {
        scrollTimer = 50;
        onLastPage = pageIndex == numPages - 1;

        lines = pageLines[pageIndex];
        if (lines != null)
            contentHeight = lineHeight * lines.length;

        if (onLastPage && buttonCount > 0)
        {
            // 显示按钮
            int buttonW, buttonH, buttonX, buttonY;
            int i, spacing;
            int dX = Constants.isHvga ? 6 : 10;

            buttonW = buttonBitmaps[buttonIndices[0]].getWidth();
            buttonH = buttonBitmaps[buttonIndices[0]].getHeight();

            // A dX gap separates the text from the buttons.
            contentHeight += dX;
            if (buttonCount == 1)
            {
                buttonX = frameRect.centerX() - (buttonW >> 1);
                // 缺省居中
                buttonY = frameRect.top + contentHeight;
                buttonRects[0].set(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH);
                contentHeight += buttonH;
            }
            else
            {
                if (type == 0)
                {
                    // The row layout uses the frame width. For example, with the HVGA frame width
                    // of 55 - (-116) = 171 and two 50 px buttons, the spacing is (171-40-100)/1 =
                    // 31.
                    spacing = (frameRect.width() - 40 - buttonCount * buttonW) / (buttonCount - 1);
                    buttonX = frameRect.left + 20;
                    buttonY = frameRect.top + contentHeight;
                    for (i = 0; i < buttonCount; i++)
                    {
                        int bX = buttonX + i * (buttonW + spacing);
                        buttonRects[i].set(bX, buttonY, bX + buttonW, buttonY + buttonH);
                    }
                    contentHeight += buttonH;
                }
                else
                {
                    // The column layout centres each button in the frame. Each one adds buttonH +
                    // dX, so contentHeight ends with a trailing dX gap.
                    int bX = frameRect.centerX() - (buttonW >> 1);
                    for (i = 0; i < buttonCount; i++)
                    {
                        int bY = frameRect.top + contentHeight;
                        buttonRects[i].set(bX, bY, bX + buttonW, bY + buttonH);
                        contentHeight += buttonH + dX;
                    }
                }
            }
        }

        // For example, the non-HVGA type-0 frame is 139 px tall, so 84 px of content gets an
        // offset of (139-84)>>1 = 27.
        if (frameRect.height() < contentHeight)
            scrollOffset = 0;
        else
        {
            // 偏移（绘制和点击时加在文字和按钮上）
            scrollOffset = (frameRect.height() - contentHeight) >> 1;
        }
    }

    /*------------------------- 外部接口 -------------------------*/

    public static void release()
    {
        needsInit = true;
        buttonBitmaps = AppUtil.recycleBitmaps(buttonBitmaps);
        if (dialogSprite != null)
        {
            if (dialogSprite.isMultiImage())
                AppUtil.recycleBitmaps(dialogSprite.getImages());
            else
                AppUtil.recycleBitmap(dialogSprite.getImage());

            dialogSprite = null;
        }
        if (upgradeSprite != null)
        {
            if (upgradeSprite.isMultiImage())
                AppUtil.recycleBitmaps(upgradeSprite.getImages());
            else
                AppUtil.recycleBitmap(upgradeSprite.getImage());

            upgradeSprite = null;
        }
        paint = null;
    }

    /**
     * 创建默认的对话框
     */
    public final void open(final byte type, final int pageCount)
    {
        if (needsInit)
        {
            buttonBitmaps = new Bitmap[buttonImageNames.length];
            for (int i = buttonImageNames.length - 1; i >= 0; i--)
                buttonBitmaps[i] = AppUtil.loadLibBitmap(Constants.imageDir + buttonImageNames[i]);

            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xffbb3700);
            paint.setTextSize(Constants.isHvga ? 20 : 24);
            paint.setStrokeWidth(3);
            paint.setAntiAlias(true);

            Paint.FontMetrics fm = paint.getFontMetrics();
            textAscent = fm.ascent;
            // 文字高度 = descent - ascent
            lineHeight = (int) (fm.descent - fm.ascent + 0.5);

            needsInit = false;
        }

        frameDelay = 58;

        this.type = type;
        this.pageCount = pageCount;
        opened = false;

        if (type == 0)
        {
            if (dialogSprite == null)
            {
                dialogSprite = new AnimatedSprite("dialogbox.sprite", "dialogbox.png");
                sprite = dialogSprite;
            }
            else
            {
                sprite = new AnimatedSprite(dialogSprite);
            }
            sprite.setVisible(false);
            if (Constants.isHvga)
                frameRect = new Rect(-116, -114, 55, -32);
            else
                frameRect = new Rect(-166, -181, 74, -42);
        }
        else
        {
            if (upgradeSprite == null)
            {
                upgradeSprite = new AnimatedSprite("upgrade.sprite", "upgrade.png");
                sprite = upgradeSprite;
            }
            else
            {
                sprite = new AnimatedSprite(upgradeSprite);
            }
            sprite.setVisible(false);

            if (Constants.isHvga)
            {
                frameRect = new Rect(3, -170, 125, -27);
            }
            else
                frameRect = new Rect(5, -255, 185, -37);
        }

        // Replaces any earlier page data, so each open needs setPage calls again.
        pages = new String[pageCount][][];
        pageImageIndices = new int[pageCount][];
        pageSingleLine = new boolean[pageCount];

        state = 0;
    }

    /**
     * 显示指定页的内容
     */
    public final void showPage(int page)
    {
        if (page < 0 || page >= pageCount)
            return;

        // The dialog is inactive while its fields are being rebuilt and becomes active again once
        // layout has finished.
        active = false;
        currentPage = page;
        numPages = pages[page].length;
        pageLines = pages[page];
        buttonIndices = pageImageIndices[page];
        textMode = pageSingleLine[page];
        buttonRects = null;

        if (buttonIndices == null)
            buttonCount = 0;
        else
        {
            buttonCount = buttonIndices.length;
            buttonRects = new Rect[buttonCount];
            for (int i = buttonCount - 1; i >= 0; i--)
                buttonRects[i] = new Rect();
        }

        pageIndex = 0;
        onLastPage = false;
        pressedButton = -99;
        dismissed = false;
        paused = false;

        layout();

        active = true;
    }

    /**
     * 展开对话框
     */
    public final void showAt(final int x, final int y, final int page)
    {
        if (state == 0)
        {
            active = true;
            sprite.setVisible(true);
            sprite.setSequence(0);
            sprite.setPosition(x, y);
            touchX = x;
            touchY = y;

            showPage(page);

            state = 1;
        }

        Main.instance.setAdEnabled(false);
    }

    /**
     * 设置每一页的文字内容
     */
    public final void setPage(final int pageIndex, final String[] contents,
                              final int[] buttonImages, final boolean singleLine)
    {
        if (pageIndex < pageCount)
        {
            pageSingleLine[pageIndex] = singleLine;
            int count = contents.length;
            String[][] content = new String[count][];
            if (singleLine)
            {
                if (Constants.sameWordWidth)
                {
                    content[0] = AppUtil.splitLines(contents[0], dialogWidth, paint);
                }
                else
                {
                    content[0] = AppUtil.wrapTextByWidth(contents[0], dialogWidth, paint);
                }
            }
            else
            {
                if (Constants.sameWordWidth)
                {
                    for (int i = count - 1; i >= 0; i--)
                        content[i] = AppUtil.splitLines(contents[i], frameRect.width(), paint);
                }
                else
                {
                    for (int i = count - 1; i >= 0; i--)
                        content[i] = AppUtil.wrapTextByWidth(contents[i], frameRect.width(), paint);
                }
            }
            pages[pageIndex] = content;
            pageImageIndices[pageIndex] = buttonImages;
        }
    }

    /**
     * Acts as both the per-frame update and the render: it polls TouchInput, advances the state
     * machine, and then paints. It must therefore be called exactly once per frame, and
     * getClickedButton is read after it. It does nothing while the dialog is inactive.
     */
    public final void draw(Canvas canvas)
    {
        // The anchor converted to screen coordinates.
        int drawX = touchX - Scene.scrollX;
        int drawY = touchY - Scene.scrollY;

        if (active)
        {
            clickedButton = -1;
            switch (state)
            {
                // Once the opening sequence reaches its last frame, the sprite switches to the
                // open sequence and input is enabled.
                case 1: // 从无到有
                    if (sprite.isLastFrame())
                    {
                        sprite.setSequence(1);    // opened
                        opened = true;
                        scrollTimer = 50;

                        state = 2;
                    }
                    break;

                case 2: // 交互
                {
                    boolean scrolling = false;

                    // The text-mode panel is placed in screen space, so touch points are used as
                    // they are. Page mode adds the scene scroll to convert them into world
                    // coordinates.
                    if (textMode)
                    {
                        // 处理文字显示模式
                        if (TouchInput.isTapped())
                        {
                            // 位于对话框内
                            float pX = TouchInput.touchPoint.x;
                            float pY = TouchInput.touchPoint.y;
                            if (inRect(pX, pY, boxRect.left, boxRect.top, boxRect.right, boxRect.bottom))
                            {
                                for (int i = buttonCount - 1; i >= 0; i--)
                                {
                                    if (inRect(pX, pY, buttonRects[i].left, buttonRects[i].top,
                                            buttonRects[i].right, buttonRects[i].bottom))
                                    {
                                        pressedButton = i;
                                        break;
                                    }
                                }
                            }
                            // A tap on the text of a scrollable panel that hits no button starts a
                            // drag, marked as 8.
                            if (pressedButton < 0)
                            {
                                // 检查是否点击在文字时，可以滚动文字
                                if (scrollable && visibleRect.contains((int) pX, (int) pY))
                                    pressedButton = 8;
                            }
                        }

                        // A click counts only if the finger is released inside the same button it
                        // pressed. A press that ends a drag is simply cleared.
                        if (pressedButton >= 0 && TouchInput.isReleased())
                        {
                            // 松开时确认点击的按钮
                            int pX = (int) TouchInput.dragPoint.x;
                            int pY = (int) TouchInput.dragPoint.y;

                            if (pressedButton < buttonCount &&
                                    buttonRects[pressedButton].contains(pX, pY))
                                clickedButton = pressedButton;

                            pressedButton = -99;
                        }
                        else if (pressedButton == 8 && TouchInput.isDragged())
                        {
                            // 上下拖动文字
                            float vertical = TouchInput.prevPoint.y;
                            float tempOffset = TouchInput.currentPoint.y - vertical;

                            if (tempOffset > 0)
                            {
                                if (scrollOffset + tempOffset < 0)
                                    scrollOffset += tempOffset;
                                else
                                    scrollOffset = 0;
                            }
                            else if (tempOffset < 0)
                            {
                                if (scrollOffset + tempOffset + textHeight > visibleRect.height())
                                    scrollOffset += tempOffset;
                                else
                                    scrollOffset = visibleRect.height() - textHeight;
                            }
                        }
                    }
                    else
                    {
                        // 处理画面模式
                        boolean nextPage = false;   // 下一页的标志

                        if (TouchInput.isTapped())
                        {
                            // 位于对话框内
                            float pX = TouchInput.touchPoint.x + Scene.scrollX;
                            float pY = TouchInput.touchPoint.y + Scene.scrollY;
                            if (inRect(pX, pY, touchX + frameRect.left, touchY + frameRect.top,
                                    touchX + frameRect.right, touchY + frameRect.bottom))
                            {
                                if (onLastPage)
                                {
                                    for (int i = buttonCount - 1; i >= 0; i--)
                                    {
                                        if (inRect(pX, pY, touchX + buttonRects[i].left,
                                                touchY + buttonRects[i].top + scrollOffset,
                                                touchX + buttonRects[i].right,
                                                touchY + buttonRects[i].bottom + scrollOffset))
                                        {
                                            pressedButton = i;
                                            break;
                                        }
                                    }
                                }
                            }

                            // 没有按下按钮，且页面已显示一段时间，点击即翻页
                            if (pressedButton < 0 && scrollTimer < 25)
                                nextPage = true;
                        }

                        if (pressedButton >= 0 && TouchInput.isReleased())
                        {
                            // 松开时确认点击的按钮
                            float pX = TouchInput.dragPoint.x + Scene.scrollX;
                            float pY = TouchInput.dragPoint.y + Scene.scrollY;

                            if (pressedButton < buttonCount &&
                                    inRect(pX, pY, touchX + buttonRects[pressedButton].left,
                                            touchY + buttonRects[pressedButton].top + scrollOffset,
                                            touchX + buttonRects[pressedButton].right,
                                            touchY + buttonRects[pressedButton].bottom + scrollOffset))
                                clickedButton = pressedButton;

                            pressedButton = -99;
                        }

                        // 自动翻页
                        if (scrollTimer > 0)
                        {
                            scrollTimer--;
                            if (scrollTimer <= 0)
                            {
                                scrolling = true;
                            }
                        }

                        if (nextPage || scrolling)
                        {
                            // 内容超出，滚动内容
                            if (scrollOffset + contentHeight > frameRect.height())
                            {
                                int tempY = frameRect.height() - lineHeight;
                                if (scrollOffset - tempY + contentHeight > frameRect.height())
                                    scrollLimit = scrollOffset - tempY;
                                else
                                    scrollLimit = frameRect.height() - contentHeight;

                                state = 3;
                            }
                            else
                            {
                                // Sets a flag only; closing the dialog is left to the caller,
                                // which checks isDismissed.
                                if (onLastPage)
                                {
                                    // 最后一页，标记消息已显示完
                                    dismissed = true;
                                }
                                else
                                {
                                    // 不是最后一页，切换到下一页
                                    if (pageIndex < numPages - 1)
                                    {
                                        pageIndex++;
                                        layout();
                                    }
                                }
                            }
                        }
                    }
                }
                break;

                // Scrolls up 10 px per frame and snaps to the limit on the last step. For example,
                // going from 0 to -111 takes 11 steps to -110, and then the offset snaps to -111.
                case 3: // 处理文字内容滚动
                    if (scrollOffset - 10 > scrollLimit)
                    {
                        scrollOffset -= 10;
                    }
                    else
                    {
                        scrollOffset = scrollLimit;
                        scrollTimer = 50;
                    }

                    // 文字滚动动画完成
                    if (scrollOffset == scrollLimit)
                    {
                        scrollTimer = 50;
                        state = 2;
                        // Clears any press made during the scroll, so it cannot turn into a click
                        // afterwards.
                        pressedButton = -99;
                    }
                    break;

                case 4: // 从有到无
                    if (sprite.isLastFrame())
                        state = 5;
                    break;

                // State 5 lasts only until the next draw, so isClosed is true for a single frame
                // interval.
                case 5: // 闭合
                    state = 0;
                    active = false;
                    break;

                default:
                    break;
            }

            // 绘制
            if (textMode)
            {
                // Darkens the whole screen behind the panel. The panel itself is the white rounded
                // rectangle drawn next.
                canvas.drawColor(0xaa000000);

                paint.setColor(Color.WHITE);
                canvas.drawRoundRect(shadowRect, 10, 10, paint);

                // 文字
                if (lines != null)
                {
                    canvas.save(Canvas.CLIP_SAVE_FLAG);
                    canvas.clipRect(visibleRect);

                    paint.setColor(0xffbb3700);
                    int lineCount = lines.length;
                    // A single line is centred horizontally. Multiple lines are left-aligned and
                    // stepped by lineHeight.
                    if (lineCount == 1)
                    {
                        paint.setTextAlign(Paint.Align.CENTER);

                        canvas.drawText(lines[0], visibleRect.centerX(),
                                visibleRect.top + scrollOffset - textAscent, paint);
                    }
                    else
                    {
                        paint.setTextAlign(Paint.Align.LEFT);
                        float textY = visibleRect.top + scrollOffset - textAscent;
                        for (int i = 0; i < lineCount; i++)
                        {
                            canvas.drawText(lines[i], visibleRect.left, textY, paint);
                            textY += lineHeight;
                        }
                    }

                    canvas.restore();
                }

                // 按钮
                for (int i = buttonCount - 1; i >= 0; i--)
                    AppUtil.drawBitmap(canvas, buttonBitmaps[buttonIndices[i]],
                            buttonRects[i].left, buttonRects[i].top);
            }
            else
            {
                // The sprite steps one frame per draw until its sequence ends. That length sets
                // how long states 1 and 4 last.
                sprite.paintAt(canvas, drawX, drawY);
                if (!sprite.isLastFrame())
                {
                    sprite.nextFrame();
                }

                // Text and buttons are drawn only while interactive or scrolling, so nothing
                // appears over the opening or closing animation.
                switch (state)
                {
                    case 2: // 交互
                    case 3: // 滚动
                    {
                        drawX = touchX - Scene.scrollX;
                        drawY = touchY - Scene.scrollY;
                        float textY;

                        // 文字
                        canvas.save(Canvas.CLIP_SAVE_FLAG);
                        canvas.clipRect(
                                frameRect.left + drawX, frameRect.top + drawY,
                                frameRect.right + drawX, frameRect.bottom + drawY);

                        if (lines != null)
                        {
                            int lineCount = lines.length;
                            if (lineCount == 1)
                            {
                                paint.setTextAlign(Paint.Align.CENTER);

                                canvas.drawText(lines[0], frameRect.centerX() + drawX,
                                        frameRect.top + drawY + scrollOffset - textAscent, paint);
                            }
                            else
                            {
                                paint.setTextAlign(Paint.Align.LEFT);
                                textY = frameRect.top + drawY + scrollOffset - textAscent;
                                for (int i = 0; i < lineCount; i++)
                                {
                                    canvas.drawText(lines[i], frameRect.left + drawX, textY, paint);
                                    textY += lineHeight;
                                }
                            }
                        }

                        // 按钮
                        if (onLastPage)
                        {
                            for (int i = buttonCount - 1; i >= 0; i--)
                                AppUtil.drawBitmap(canvas, buttonBitmaps[buttonIndices[i]],
                                        buttonRects[i].left + drawX,
                                        drawY + scrollOffset + buttonRects[i].top);
                        }

                        canvas.restore();
                    }
                }
            }
        }
    }

    public final boolean isIdle()
    {
        return state == 0;
    }

    /**
     * 展开动画完成
     */
    public final boolean isInteractive()
    {
        return state == 2;
    }

    /**
     * 精灵是否处于展开后的序列
     */
    public final boolean isOpened()
    {
        // Reads the sprite's sequence directly, so it becomes true as soon as the opening
        // animation has finished.
        return sprite.getSequence() == 1;
    }

    /**
     * 收起对话框
     */
    public final void close()
    {
        Log.d("ST", "request close");
        if (state == 2 || state == 3)
        {
            Log.d("ST", "run closing");
            opened = false;
            clickedButton = -1;
            pressedButton = -99;

            sprite.setSequence(2);
            state = 4;
        }

        Main.instance.setAdEnabled(true);
    }

    /**
     * 关闭动画完成
     */
    public final boolean isClosed()
    {
        return state == 5;
    }

    public final int getCurrentPage()
    {
        return currentPage;
    }

    /**
     * 是否已经显示了最后一个消息
     */
    public final boolean isDismissed()
    {
        return dismissed;
    }

    public final int getTouchX()
    {
        return touchX;
    }

    public final int getTouchY()
    {
        return touchY;
    }

    /**
     * 返回本帧被点击的按钮序号，没有则为 -1
     */
    public final int getClickedButton()
    {
        return clickedButton;
    }

    /**
     * Drops this dialog's page data, rectangles and sprite but keeps the static shared resources.
     * open must be called again before showAt or draw is used.
     */
    public final void clear()
    {
        active = false;

        pages = null;
        pageSingleLine = null;
        pageLines = null;
        buttonRects = null;

        frameRect = null;
        boxRect = null;
        shadowRect = null;
        visibleRect = null;

        lines = null;
        pageImageIndices = null;
        buttonIndices = null;
        sprite = null;
    }
}

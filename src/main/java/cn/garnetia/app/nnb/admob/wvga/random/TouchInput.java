/*
 * Buffers touch events and key bits between frames and latches them once per frame in update().
 * The onTouch handlers record points and set pending flags; update() turns those into one-frame
 * flags read by isTapped, isDragged and isReleased. It also compares buttonState with the previous
 * frame to find newly pressed and released key bits and tracks repeated presses of the same keys.
 * Every value is static, so all callers share one input state.
 */
package cn.garnetia.app.nnb.admob.wvga.random;

import android.graphics.PointF;
import android.view.KeyEvent;

public final class TouchInput
{
  /** 与buttonDown同时置位的按键位视为本帧按下,update()后清零 */
  public static int buttonUp;

  /** 与buttonUp同时置位的按键位视为本帧按下,update()后清零 */
  public static int buttonDown;

  /** 当前按住的按键位 */
  public static int buttonState;

  /** 触摸事件发生点 */
  public static PointF touchPoint;

  /** 上一次触摸点 */
  public static PointF prevPoint;

  /** 当前的触摸点 */
  public static PointF currentPoint;

  /** 二次触摸事件发生点 */
  public static PointF dragPoint;

  /** 触摸按下标记 */
  private static boolean downFlag;

  /** 触摸移动标记 */
  private static boolean moveFlag;
  
  /** 二次触摸标记 */
  private static boolean releaseFlag;
  
  /** 下一次update()里要不要置位对应标记  */
  private static boolean pendingDown;
  private static boolean pendingMove;
  private static boolean pendingRelease;

  /** 原始x坐标 */
  private static float lastX;

  /** 原始y坐标 */
  private static float lastY;

  /**
   * Key bits held at the previous update, used to find edges.
   */
  private static int prevState;
  private static int pressedBits;
  private static int releasedBits;
  /**
   * Bits of the last single press, and updates since it; a repeat within doubleTapWindow updates
   * counts as a double press.
   */
  private static int lastTapBits;
  private static int tapTimer;
  private static int doubleTapWindow;

  static
  {
    touchPoint = new PointF();
    prevPoint = new PointF();
    currentPoint = new PointF();
    dragPoint = new PointF();

    doubleTapWindow = 6;
  }

  /**
   * 各种按键映射为对应的二进制数,
   * 如上键为 4(二进制 0100),下键对应 8(二进制 1000)
   * @param keyCode 键盘键值(负值按其绝对值处理)
   * @return 键值对应二进制数
   */
  public static int keyToBit(int keyCode)
  {
    // keyToBit(-KEYCODE_DPAD_UP) and keyToBit(KEYCODE_DPAD_UP) both give 4; unmapped keys give 0.
    int kc = keyCode;

    //消除负值,转化为对应正值
    if (kc < 0) {
      kc = -kc;
    }
    switch (kc)
    {
      case KeyEvent.KEYCODE_MENU :return 1;
      case KeyEvent.KEYCODE_DPAD_UP :return 4;
      case KeyEvent.KEYCODE_DPAD_DOWN :return 8;
      case KeyEvent.KEYCODE_DPAD_LEFT :return 16;
      case KeyEvent.KEYCODE_DPAD_RIGHT :return 32;
      case KeyEvent.KEYCODE_DPAD_CENTER :return 64;
      case KeyEvent.KEYCODE_BACK :return 2;
      default :return 0;
    }
  }

  /**
   * 处理触摸事件
   * @param x 未处理x坐标
   * @param y 未处理y坐标
   */
  public static void onTouchDown(float x, float y)
  {
    touchPoint.set(x, y);
    // currentPoint is reset too, so the first move after a touch-down reports the down point as
    // prevPoint.
    currentPoint.set(x, y);
    pendingDown = true;
    lastX = x;
    lastY = y;
  }

  /**
   * 判断是否点击
   * @return 是否点击
   */
  public static boolean isTapped()
  {
    return downFlag;
  }

  /**
   * 处理触摸移动事件
   * @param x 未处理的x坐标
   * @param y 未处理的y坐标
   */
  public static void onTouchMove(float x, float y)
  {
    // Several moves before one update leave prevPoint at the second-to-last point, not at the
    // point from the previous frame.
    prevPoint.set(currentPoint);
    currentPoint.set(x, y);
    pendingMove = true;
  }

  /**
   * 判断是否释放
   * @return 是否释放
   */
  public static boolean isReleased()
  {
    return releaseFlag;
  }
  
  
  public static void onTouchUp(float x, float y)
  {
    dragPoint.set(x, y);
    pendingRelease = true;
  }
  
  public static boolean isBackPressed()
  {
    // True only during the update in which BACK (bit 2) was newly pressed.
    return (pressedBits & 2) != 0;
  }

  public static boolean isDragged()
  {
    return moveFlag;
  }

  /**
   * If a down and an up both arrive before one update, the tap and release flags are both true in
   * the same frame.
   */
  public static void update()
  {
    downFlag = false;
    moveFlag = false;
    releaseFlag = false;
    //上帧有消息要处理
    if (pendingDown)
    {
      downFlag = true;
      pendingDown = false;
    }
    if (pendingRelease) 
    {
    	releaseFlag = true;
    	pendingRelease = false;
    }
    
    if (pendingMove)
    {
      moveFlag = true;
      pendingMove = false;
    }
    //按下按钮,同时松开标记
    pressedBits = ~prevState & buttonState | buttonDown & buttonUp;
    //检测是否松开按钮
    releasedBits = prevState & ~buttonState | buttonDown & buttonUp;
    //记录本帧按键状态
    prevState = buttonState;
    // Above, & binds tighter than |, so a bit set in both buttonDown and buttonUp counts as both
    // pressed and released even when buttonState never showed it. Clearing these two masks stops
    // that from repeating in the next frame.
    buttonUp = 0;
    buttonDown = 0;

    // Counts updates since the last single press; it is not reset on a double press.
    tapTimer++;
    //有新按下的键时,判断是否连击
    if (pressedBits != 0)
    {
    	//检查双击
      if (lastTapBits != 0 && tapTimer < doubleTapWindow && lastTapBits == pressedBits)
      {
      	//双击,重置为0
        lastTapBits = 0;
        // Clearing lastTapBits makes a third quick press count as a new single press, not another
        // double.
        return;
      }
      //单击
      tapTimer = 0;
      // For example, BACK pressed at this update and again three updates later gives tapTimer 3,
      // which is below 6, so the second press is taken as the double press.
      lastTapBits = pressedBits;
    }
  }

  
}

/*
 * Loading screen for a GameScene, built on LoadingView's prepare and onFinish hooks. prepare
 * either creates the falling-hero sprite or frees a leftover one, then updates the scene layout.
 * onFinish, once the loader reports 100, queues a one-time event for stage 0 or 17, frees the
 * falling sprite and switches the scene to state 1. It drops the loader in every case.
 */
package cn.garnetia.app.nnb.admob.wvga.game;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.LoadingView;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

final class IntroScene extends LoadingView {
    private GameScene game;

    IntroScene(GameScene scene) {
        game = scene;
    }

    @Override
    public final void prepare() {
        if (GameScene.heroFalling) {
            AnimatedSprite sprite = new AnimatedSprite("kongzhongxiazhui.sprite", "kongzhongxiazhui.png");
            sprite.setPosition(game.screenWidth >> 1, Constants.isHvga ? 120 : 200);
            game.fallingHero = sprite;
            // The sprite is positioned at the horizontal screen centre when created; centerX is
            // reset to 0 alongside it.
            game.centerX = 0;
        } else if (
                game.fallingHero != null) {
            if (game.fallingHero.isMultiImage())
                AppUtil.recycleBitmaps(game.fallingHero.getImages());
            else
                AppUtil.recycleBitmap(game.fallingHero.getImage());
        }
        game.updateLayout();
    }

    @Override
    public final void onFinish() {
        if (game.loader.getProgress() >= 100) {
            // The event queued matches the index of the flag that is still 0 (3 on stage 0, 30 on
            // stage 17).
            if (GameScene.stage == 0 && GameScene.flags[3] == 0)
                GameScene.pendingEvent = 3;
            else if (GameScene.stage == 17 && GameScene.flags[30] == 0)
                GameScene.pendingEvent = 30;

            if (GameScene.heroFalling) {
                // Freeing the sprite's images and clearing heroFalling both happen while holding
                // the sprite's lock, so other code that locks the same sprite sees both done
                // together.
                synchronized (game.fallingHero) {
                    if (game.fallingHero.isMultiImage())
                        AppUtil.recycleBitmaps(game.fallingHero.getImages());
                    else
                        AppUtil.recycleBitmap(game.fallingHero.getImage());

                    GameScene.heroFalling = false;
                }
            }

            game.setState((byte) 1);
        }

        // Cleared even when progress is below 100, so the state switch does not happen in that
        // case.
        game.loader = null;

    }
}

/*
 * Supplies a live wallpaper whose engine decodes one bitmap resource when it is created and paints
 * it unscaled at the top left corner of the wallpaper surface each time the wallpaper offsets
 * change.
 */
package com.FenvaDex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.FenvaDex.JungleBoyAdventureWorld.R;

public class LivewallpaperService extends WallpaperService {

    
    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    public final class WallpaperEngine extends Engine {

        private Bitmap wallpaperBitmap;
        
        WallpaperEngine() {
            super();
            // Decoded once per engine and kept for the engine's lifetime.
            wallpaperBitmap = BitmapFactory.decodeResource( getResources(), R.drawable.wallpaper);
        }

        @Override
        public final void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
        }
        
        @Override
        public final void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                // lockCanvas can return null while the surface is not ready, so drawing and
                // unlocking happen only when a canvas was locked.
                canvas = holder.lockCanvas();
                if (canvas != null)
                    canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
            }
            finally {
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }
        }

    }

}

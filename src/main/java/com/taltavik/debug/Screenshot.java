/*
 * Grabs a region of the OpenGL framebuffer into an RGB pixmap and writes it as a PNG. capture must
 * run on the GL thread and come before save, and save releases the pixmap, so each instance writes
 * once. As a Runnable it saves without flipping, which lets the screen recorder write frames on a
 * worker thread.
 */
package com.taltavik.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import java.io.IOException;

class Screenshot implements Runnable {
    private Pixmap pixmap;
    private String path;

    public Screenshot(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        save(false);
    }

    public void save(boolean flip) {
        PixmapIO.PNG writer = new PixmapIO.PNG();
        writer.setFlipY(flip);
        try {
            writer.write(Gdx.files.absolute(path), pixmap);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        writer.dispose();
        pixmap.dispose();
        pixmap = null;
    }

    public void capture(int x, int y, int w, int h, float scale) {
        // Pack alignment 1 keeps rows tightly packed at 3 bytes per pixel, matching the RGB888
        // pixmap buffer.
        Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
        pixmap = new Pixmap(w, h, Pixmap.Format.RGB888);
        Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGB, GL20.GL_UNSIGNED_BYTE, pixmap.getPixels());
        // copy the capture into a pixmap of the scaled size
        Pixmap temp = new Pixmap((int) (w * scale), (int) (h * scale), Pixmap.Format.RGB888);
        temp.drawPixmap(this.pixmap, 0, 0, w, h, 0, 0, (int) (w * scale), (int) (h * scale));
        this.pixmap.dispose();
        this.pixmap = temp;
    }
}

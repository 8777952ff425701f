/*
 * Renders a photo as a full-screen textured quad, draws each ripple mesh over it with the same
 * texture, and optionally draws a 16-segment ring. Another thread fills pendingCircles and calls
 * refreshRings; each captured frame is read back, flipped and stored. refreshRings then rebuilds
 * the meshes with the next ring offset. After five captures the frames are looped into an
 * AnimationDrawable, and the main thread shows it in a preview fragment. Shader handles are stored
 * in ShaderHandles by onSurfaceCreated and read by onDrawFrame, so surface creation must come
 * first.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvirio.surya.android.pullnpull.R;
import com.dalvirio.surya.android.pullnpull.gui.ActivitySwing;
import com.dalvirio.surya.android.pullnpull.gui.AnimationPreviewFragment;
import com.dalvirio.surya.android.pullnpull.gui.SwingFragment;

import app.host.ActivityHost;

import app.modules.ShaderHandles;

import app.util.BufferUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RippleRenderer implements GLSurfaceView.Renderer, RippleAnimator.Target {

  public static interface CaptureListener {
  }

  /**
   * A synchronized list; iteration still needs a manual lock on the list, which is why both
   * findCircleById and onDrawFrame hold it.
   */
  public final List<RippleAnimator> circles = Collections.synchronizedList(new ArrayList<>());
  public int circleIndexCount;

  /**
   * Ripples whose meshes are rebuilt for every captured frame; the list is emptied once all five
   * frames are taken.
   */
  public final List<RippleAnimator> pendingCircles = Collections.synchronizedList(new ArrayList<>());
  public FloatBuffer quadTexCoords = null;
  public ByteBuffer circleIndices = null;
  public FloatBuffer quadVertices = null;
  public ByteBuffer quadIndices = null;
  public boolean ready = true;
  public int textureId = 0;
  public int circleTextureId = 0;
  /**
   * Half the base step of the ring geometry; the axis points of the ring sit at 2 × radius, which
   * is 0.3 for the default.
   */
  public float radius = 0.15f;
  public FloatBuffer ringVertices = null;
  public int ringIndexCount = 0;
  public ByteBuffer ringIndices = null;
  public boolean hasRing = false;

  /**
   * One offset per captured frame, indexed by frameIndex; its length, five, fixes how many frames
   * are captured.
   */
  public final float[] ringOffsets = new float[]{0.4f, 0.25f, 0.0f, -0.25f, -0.4f};
  /**
   * A ping-pong order over the five frames, so the looped animation swings forward and back
   * without a jump from the last frame to the first.
   */
  public final int[] frameOrder = new int[]{0, 1, 2, 3, 4, 3, 2, 1};

  /**
   * Volatile because refreshRings may set it from another thread while the GL thread reads and
   * clears it.
   */
  public volatile boolean captureRequested = false;

  /**
   * Must be assigned before a capture starts; it collects one bitmap per offset and is cleared
   * once the animation holds the frames.
   */
  public List<Drawable> frames;

  public final CaptureListener listener;
  public final Context context;
  /**
   * The source image's width divided by its height, taken before the texture is squashed to
   * 512×512; it scales the ring's vertical extent.
   */
  public float aspect = 0.0f;
  public int width;
  public int height;
  public int frameIndex;

  public RippleRenderer(Context context, CaptureListener captureListener) {
    this.context = context;
    this.listener = captureListener;

  }

  /**
   * A linear scan under the list lock; the first match wins, and null means no ripple has that id.
   */
  public final RippleAnimator findCircleById(int id) {
    synchronized (this.circles) {
      for (RippleAnimator circle : this.circles) {
        if (circle.idx == id) {
          return circle;
        }
      }
      return null;
    }
  }

  /**
   * Each pending ripple is rebuilt with the offset for the current frame, so a frameIndex of 2
   * uses 0.0. Setting captureRequested then makes the next drawn frame be read back.
   */
  public final void refreshRings() {
    for (RippleAnimator circle : this.pendingCircles) {
      float ringOffset = this.ringOffsets[this.frameIndex];
      circle.thread = null;
      circle.buffer = circle.build(ringOffset);
    }
    this.captureRequested = true;
  }

  /**
   * Builds 17 xyz vertices, which makes 51 floats: the centre at the origin, then 16 points spaced
   * 22.5° apart starting at 270°. The four axis points are written directly. With radius 0.15 and
   * aspect 0.5625, vertex 1 is at (0, 0.16875), vertex 5 at (0.3, 0), vertex 9 at (0, −0.16875)
   * and vertex 13 at (−0.3, 0).
   */
  public final FloatBuffer buildRingVertices() {
    float[] ringCoords = new float[51];
    ringCoords[0] = 0.0f;
    ringCoords[1] = 0.0f;
    ringCoords[2] = 0.0f;
    ringCoords[3] = 0.0f;
    ringCoords[4] = -(0.0f - ((2.0f * this.radius) * this.aspect));
    ringCoords[5] = 0.0f;
    ringCoords[6] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 292.5f, 0.0f);
    ringCoords[7] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 292.5f, 0.0f);
    ringCoords[8] = 0.0f;
    ringCoords[9] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 315.0f, 0.0f);
    ringCoords[10] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 315.0f, 0.0f);
    ringCoords[11] = 0.0f;
    ringCoords[12] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 337.5f, 0.0f);
    ringCoords[13] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 337.5f, 0.0f);
    ringCoords[14] = 0.0f;
    ringCoords[15] = (this.radius * 2.0f) + 0.0f;
    ringCoords[16] = -0.0f;
    ringCoords[17] = 0.0f;
    ringCoords[18] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 22.5f, 0.0f);
    ringCoords[19] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 22.5f, 0.0f);
    ringCoords[20] = 0.0f;
    ringCoords[21] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 45.0f, 0.0f);
    ringCoords[22] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 45.0f, 0.0f);
    ringCoords[23] = 0.0f;
    ringCoords[24] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 67.5f, 0.0f);
    ringCoords[25] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 67.5f, 0.0f);
    ringCoords[26] = 0.0f;
    ringCoords[27] = 0.0f;
    ringCoords[28] = -(((this.radius * 2.0f) * this.aspect) + 0.0f);
    ringCoords[29] = 0.0f;
    ringCoords[30] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 112.5f, 0.0f);
    ringCoords[31] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 112.5f, 0.0f);
    ringCoords[32] = 0.0f;
    ringCoords[33] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 135.0f, 0.0f);
    ringCoords[34] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 135.0f, 0.0f);
    ringCoords[35] = 0.0f;
    ringCoords[36] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 157.5f, 0.0f);
    ringCoords[37] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 157.5f, 0.0f);
    ringCoords[38] = 0.0f;
    ringCoords[39] = 0.0f - (this.radius * 2.0f);
    ringCoords[40] = -0.0f;
    ringCoords[41] = 0.0f;
    ringCoords[42] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 202.5f, 0.0f);
    ringCoords[43] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 202.5f, 0.0f);
    ringCoords[44] = 0.0f;
    ringCoords[45] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 225.0f, 0.0f);
    ringCoords[46] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 225.0f, 0.0f);
    ringCoords[47] = 0.0f;
    ringCoords[48] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 247.5f, 0.0f);
    ringCoords[49] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 247.5f, 0.0f);
    ringCoords[50] = 0.0f;
    return BufferUtils.toFloatBuffer(ringCoords);
  }

  /**
   * The new texture is left bound to unit 0. This call also turns on front-face culling, which
   * stays in effect for every later draw.
   */
  public final int loadTexture(Bitmap bitmap) {
    int[] textureIds = new int[1];
    GLES20.glGenTextures(1, textureIds, 0);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    GLES20.glEnable(GLES20.GL_CULL_FACE);
    GLES20.glCullFace(GLES20.GL_FRONT);
    // The default minifying filter needs mipmaps, which are never generated here; without NEAREST
    // the texture would be incomplete and sample as black.
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_NEAREST);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_NEAREST);
    return textureIds[0];
  }

  @Override
  public void onDrawFrame(GL10 gl10) {
    // The clear is white and fully opaque, so any area the quad does not cover shows white in
    // captured frames.
    GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
    GLES20.glUniform1i(ShaderHandles.textureUniform, 0);
    GLES20.glVertexAttribPointer(ShaderHandles.uvAttrib, 2, GLES20.GL_FLOAT, false, 0, this.quadTexCoords);
    GLES20.glVertexAttribPointer(ShaderHandles.positionAttrib, 3, GLES20.GL_FLOAT, false, 0, this.quadVertices);
    GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_BYTE, this.quadIndices);
    // Each ripple uses its own UV and position buffers but the shared 120-entry index buffer. It
    // samples the photo texture that is still bound from the quad.
    synchronized (this.pendingCircles) {
      for (RippleAnimator rippleAnimator : this.pendingCircles) {
        GLES20.glVertexAttribPointer(ShaderHandles.uvAttrib, 2, GLES20.GL_FLOAT, false, 0, rippleAnimator.vertices);
        GLES20.glVertexAttribPointer(ShaderHandles.positionAttrib, 3, GLES20.GL_FLOAT, false, 0, rippleAnimator.buffer);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.circleIndexCount, GLES20.GL_UNSIGNED_BYTE, this.circleIndices);
      }
    }
    synchronized (this.circles) {
      for (RippleAnimator rippleAnimator2 : this.circles) {
        GLES20.glVertexAttribPointer(ShaderHandles.uvAttrib, 2, GLES20.GL_FLOAT, false, 0, rippleAnimator2.vertices);
        GLES20.glVertexAttribPointer(ShaderHandles.positionAttrib, 3, GLES20.GL_FLOAT, false, 0, rippleAnimator2.buffer);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.circleIndexCount, GLES20.GL_UNSIGNED_BYTE, this.circleIndices);
      }
    }
    // Only the ring switches to the circle texture; its positions come from ringVertices and its
    // UVs from the quad's coordinates.
    if (this.hasRing) {
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.circleTextureId);
      GLES20.glUniform1i(ShaderHandles.textureUniform, 0);
      GLES20.glVertexAttribPointer(ShaderHandles.uvAttrib, 2, GLES20.GL_FLOAT, false, 0, this.quadTexCoords);
      GLES20.glVertexAttribPointer(ShaderHandles.positionAttrib, 3, GLES20.GL_FLOAT, false, 0, this.ringVertices);
      GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.ringIndexCount, GLES20.GL_UNSIGNED_BYTE, this.ringIndices);
    }
    if (this.captureRequested) {

      this.captureRequested = false;
      // Two buffers are needed because the flip writes row by row into a separate target; each
      // holds one int per RGBA pixel.
      IntBuffer intBuffer = IntBuffer.allocate(this.width * this.height);
      IntBuffer intBuffer2 = IntBuffer.allocate(this.width * this.height);
      gl10.glReadPixels(0, 0, this.width, this.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
      // GL rows start at the bottom; flip them vertically for the bitmap
      for (int j = 0; j < this.height; j++) {
        for (int j2 = 0; j2 < this.width; j2++) {
          // Row j goes to row height − 1 − j; with a width of 2 and a height of 3, source entries
          // 0 and 1 land at entries 4 and 5.
          intBuffer2.put((((this.height - j) - 1) * this.width) + j2, intBuffer.get((this.width * j) + j2));
        }
      }
      Bitmap createBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
      createBitmap.copyPixelsFromBuffer(intBuffer2);

      this.frames.add(new BitmapDrawable(this.context.getResources(), createBitmap));
      this.frameIndex++;
      // Frames 1 through 4 trigger another rebuild and capture on the following draw; the fifth
      // capture falls through to assemble the animation.
      if (this.frameIndex < this.ringOffsets.length) {
        refreshRings();
        return;
      }
      this.pendingCircles.clear();
      AnimationDrawable animationDrawable = new AnimationDrawable();
      // Eight entries at 60 ms each give one loop of 480 ms that repeats until stopped.
      animationDrawable.setOneShot(false);
      for (int frameIndex : this.frameOrder) {
        animationDrawable.addFrame(this.frames.get(frameIndex), 60);
      }
      // The animation keeps its own references to the drawables, so clearing the list frees it for
      // a later capture without losing frames.
      this.frames.clear();

      // The listener must be an ActivityHost, and the fragment's callback below must be a
      // SwingActivityHost, or the casts throw.
      final SwingFragment swingFragment = ((ActivityHost) this.listener).fragment;

      // The dialog and the preview are the main thread's: this runs on the GL thread.
      swingFragment.handler.post(() -> {
      DialogFragment progressDialog = swingFragment.progressDialog;
      // Dismissing a dialog fragment that is not added would fail, so it is checked first; it may
      // already be gone if the user left.
      if (progressDialog != null && progressDialog.isAdded()) {
        progressDialog.dismiss();
      }

      final ActivitySwing currentActivity = ((ActivitySwing.SwingActivityHost) swingFragment.callback).activity;
      // The animation is passed through the activity field, which the preview fragment created
      // next must read.
      currentActivity.animation = animationDrawable;

      FragmentManager supportFragmentManager = swingFragment.requireActivity().getSupportFragmentManager();
      FragmentTransaction transaction = supportFragmentManager.beginTransaction();
      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
      AnimationPreviewFragment newInstance = new AnimationPreviewFragment();
      String str = AnimationPreviewFragment.TAG;
      transaction.replace(R.id.fragmentContainer, newInstance, str);
      // Adding to the back stack lets Back return from the preview to the swing screen.
      transaction.addToBackStack(str);
      transaction.commit();
      });
      return;
    }

  }

  @Override
  public void onSurfaceChanged(GL10 gl10, int width, int height) {
    // The size is kept for the capture, which reads exactly width × height pixels.
    GLES20.glViewport(0, 0, width, height);
    this.width = width;
    this.height = height;
  }

  @Override
  public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
    int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
    GLES20.glShaderSource(vertexShader, "attribute vec4 a_Position;attribute vec2 a_UV;varying vec2 v_UV;void main(){gl_Position=a_Position;v_UV=a_UV;}");
    GLES20.glCompileShader(vertexShader);
    int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
    GLES20.glShaderSource(fragmentShader, "precision mediump float;varying vec2 v_UV;uniform sampler2D u_Tex;void main(){gl_FragColor=texture2D(u_Tex,v_UV);}");
    GLES20.glCompileShader(fragmentShader);
    // The program and its attribute and uniform locations go into static ShaderHandles fields,
    // which the draw calls use on every frame.
    ShaderHandles.program = GLES20.glCreateProgram();
    GLES20.glAttachShader(ShaderHandles.program, vertexShader);
    GLES20.glAttachShader(ShaderHandles.program, fragmentShader);
    GLES20.glLinkProgram(ShaderHandles.program);
    ShaderHandles.positionAttrib = GLES20.glGetAttribLocation(ShaderHandles.program, "a_Position");
    ShaderHandles.uvAttrib = GLES20.glGetAttribLocation(ShaderHandles.program, "a_UV");
    ShaderHandles.textureUniform = GLES20.glGetUniformLocation(ShaderHandles.program, "u_Tex");
    GLES20.glUseProgram(ShaderHandles.program);
    GLES20.glEnableVertexAttribArray(ShaderHandles.positionAttrib);
    GLES20.glEnableVertexAttribArray(ShaderHandles.uvAttrib);
    GLES20.glEnable(GLES20.GL_TEXTURE_2D);
    File fileStreamPath = this.context.getFileStreamPath("image_file.jpg");
    // A saved image in the app's private files takes priority; the bundled tutorial drawable is
    // the fallback when none exists.
    Bitmap bitmap = fileStreamPath.exists() ? BitmapFactory.decodeFile(fileStreamPath.getAbsolutePath()) : BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tutorial);
    // For example, a 1080×1920 photo gives 0.5625; this must be set before buildRingVertices runs
    // below.
    this.aspect = (float) bitmap.getWidth() / bitmap.getHeight();
    // Squashing to 512×512 gives a power-of-two texture; the original proportions survive only in
    // aspect.
    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, true);
    this.textureId = loadTexture(createScaledBitmap);
    createScaledBitmap.recycle();
    Bitmap createScaledBitmap2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.texture_circle), 8, 8, true);
    this.circleTextureId = loadTexture(createScaledBitmap2);
    createScaledBitmap2.recycle();
    // Standard alpha blending lets the circle texture's transparent pixels show the photo
    // underneath.
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    // The mesh has 4 + 12 + 24 = 40 triangles over 29 vertices (0 to 28), which makes 120 indices.
    this.circleIndexCount = 120;
    // Triangles wind clockwise; front faces are culled, so a fold in a pulled ripple is hidden.
    // The centre fans to the 4-point ring, which meets the 8-point ring, which meets the 16.
    this.circleIndices = BufferUtils.toByteBuffer(new byte[]{0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 1,
        1, 5, 6, 1, 6, 2, 2, 6, 7, 2, 7, 8, 2, 8, 3, 3, 8, 9, 3, 9, 10, 3, 10, 4, 4, 10, 11, 4, 11, 12, 4, 12, 1, 1, 12, 5,
        5, 13, 14, 5, 14, 6, 6, 14, 15, 6, 15, 16, 6, 16, 7, 7, 16, 17, 7, 17, 18, 7, 18, 8, 8, 18, 19, 8, 19, 20, 8, 20, 9,
        9, 20, 21, 9, 21, 22, 9, 22, 10, 10, 22, 23, 10, 23, 24, 10, 24, 11, 11, 24, 25, 11, 25, 26, 11, 26, 12, 12, 26, 27,
        12, 27, 28, 12, 28, 5, 5, 28, 13});
    // The four corners of clip space, from top-left anticlockwise; the texture coordinates map
    // (0,0) to the top-left so the bitmap appears upright.
    this.quadVertices = BufferUtils.toFloatBuffer(new float[]{-1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f});
    this.quadTexCoords = BufferUtils.toFloatBuffer(new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f});
    // Both triangles run top-left, top-right, bottom-right and top-left, bottom-right,
    // bottom-left, which is clockwise on screen, so front-face culling keeps them.
    this.quadIndices = BufferUtils.toByteBuffer(new byte[]{0, 3, 2, 0, 2, 1});
    this.ringVertices = buildRingVertices();
    this.ringIndexCount = 48;
    // Sixteen fan triangles around the centre, 48 indices in all; the last one, 0-16-1, closes the
    // ring.
    this.ringIndices = BufferUtils.toByteBuffer(new byte[]{0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 6, 0, 6, 7, 0, 7, 8,
        0, 8, 9, 0, 9, 10, 0, 10, 11, 0, 11, 12, 0, 12, 13, 0, 13, 14, 0, 14, 15, 0, 15, 16, 0, 16, 1});
  }


}

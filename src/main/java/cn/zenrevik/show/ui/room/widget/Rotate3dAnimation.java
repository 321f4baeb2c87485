package cn.zenrevik.show.ui.room.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view around the X, Y or Z axis between two
 * specified angles. This animation also adds a translation on the Z axis
 * (depth) to improve the effect.
 */
public class Rotate3dAnimation extends Animation {

	/**
	 * Boxed Byte constants are compared with equals, so any axis that is not X or Y, including
	 * null, rotates around Z.
	 */
	public static final Byte ROTATE_X = 0;
	public static final Byte ROTATE_Y = 1;
	public static final Byte ROTATE_Z = 2;

	public interface ProgressListener {
		public void onProgress(float progress);
	}

	private final float centerX;
	private final float centerY;
	private final float depth;
	private final float fromDegrees;
	private final float toDegrees;
	private final boolean reverse;

	private Camera camera;

	private Byte axis;

	private ProgressListener listener;

	/**
	 * Creates a new 3D rotation around the given axis. The rotation is defined
	 * by its start angle and its end angle. Both angles are in degrees. The
	 * rotation is performed around a center point on the 2D space, definied by
	 * a pair of X and Y coordinates, called centerX and centerY. When the
	 * animation starts, a translation on the Z axis (depth) is performed. The
	 * length of the translation can be specified, as well as whether the
	 * translation should be reversed in time.
	 *
	 * @param fromDegrees the start angle of the 3D rotation
	 * @param toDegrees the end angle of the 3D rotation
	 * @param centerX the X center of the 3D rotation
	 * @param centerY the Y center of the 3D rotation
	 * @param depth the depth of the 3D rotation
	 * @param axis x y z
	 * @param reverse true if the translation should be reversed, false otherwise
	 */
	public Rotate3dAnimation(float fromDegrees, float toDegrees,
			float centerX, float centerY, float depth, Byte axis, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.axis = axis;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// A fresh Camera is created on every initialize; applyTransformation depends on it, so the
		// animation must be initialized first.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		if (listener != null) {
			listener.onProgress(interpolatedTime);
		}
		// Linear interpolation, e.g. 0 to 90 degrees at time 0.5 gives 45.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;
		// Past halfway 180 degrees are added so the back half of a flip shows the front face
		// instead of a mirrored view; at time 0.75 from 0 to 180 the angle is 135 plus 180, 315.
		final boolean over180 = interpolatedTime > 0.5f;
		if (over180) {
			degrees += 180.f;
		}
		final Matrix matrix = t.getMatrix();
		camera.save();
		// With reverse the depth grows from 0 to depth over the run; otherwise it shrinks from
		// depth to 0.
		if (reverse) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}
		if (ROTATE_X.equals(axis)) {
			camera.rotateX(degrees);
		} else if (ROTATE_Y.equals(axis)) {
			camera.rotateY(degrees);
		} else {
			camera.rotateZ(degrees);
		}
		// The camera state is saved and restored around the transform so each frame starts from an
		// untouched camera.
		camera.getMatrix(matrix);
		camera.restore();
		// Pre and post translation move the pivot to the center point, so rotation happens around
		// it rather than the top left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);

	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}
}

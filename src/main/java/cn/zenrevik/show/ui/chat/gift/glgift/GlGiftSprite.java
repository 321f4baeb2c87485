/*
 * Describes a square textured sprite by its center and half its size, and keeps a 24-float vertex
 * array for drawing it as two triangles. The five-argument constructor records a start point, an
 * end point and their difference, which setProgress, moveToEndX and moveAlongCurve use to place
 * the center. Each of these replaces vertices with a newly built array, so a caller must re-read
 * the field after every move instead of keeping the old reference.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

/**
 * 动画精灵
 * 
 */
public class GlGiftSprite {
	/**
	 * 顶点数量
	 */
	public static final int VERTEX_COUNT = 6;
	/**
	 * 精灵半径
	 */
	public float halfSize;
	/**
	 * 精灵中心x坐标
	 */
	public float x;
	/**
	 * 精灵中心y坐标
	 */
	public float y;
	/**
	 * 开始x坐标
	 */
	public float startX;
	/**
	 * 开始y坐标
	 */
	public float startY;
	/**
	 * 结束x坐标
	 */
	public float endX;
	/**
	 * 结束y坐标
	 */
	public float endY;
	/**
	 * x偏移距离
	 */
	public float deltaX;
	/**
	 * y偏移距离
	 */
	public float deltaY;
	/**
	 * 大小
	 */ 
	public float size;
	/**
	 * 精灵顶点数组，每个顶点依次为x、y、u、v
	 */
	public float[] vertices;
	/**
	 * 创建位于指定中心的精灵
	 * @param x 初始x坐标
	 * @param y 初始y坐标
	 * @param size 精灵大小
	 */
 	public GlGiftSprite(float x, float y, float size) {
 		this.x = x;
 		this.y = y;
 		this.size = size;
		this.halfSize = this.size / 2.0f;
		buildVertices();
	}
	
 	/**
 	 * 创建从开始坐标移动到结束坐标的精灵
 	 * @param startX 开始x坐标
 	 * @param startY 开始y坐标
 	 * @param size 精灵大小
 	 * @param endX 结束x坐标
 	 * @param endY 结束y坐标
 	 */
	public GlGiftSprite(float startX,float startY,float size,float endX,float endY) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.deltaX = this.endX - this.startX;
		this.deltaY = this.endY - this.startY;
		this.x = startX;
		this.y = startY;
		this.size = size;
		this.halfSize = this.size / 2.0f;
		buildVertices();
	}
	
	/**
	 * Lays out six vertices of four floats each (x, y, u, v): the first triangle uses the corners
	 * (-,+), (-,-), (+,-) around the center and the second uses (-,+), (+,-), (+,+), with v = 0 on
	 * the y + halfSize edge. For example, center (10, 10) and size 4 put the first vertex at (8,
	 * 12) with uv (0, 0).
	 */
	private void buildVertices() {
		vertices = new float[24];

		vertices[0] = x - halfSize;
		vertices[1] = y + halfSize;
		vertices[2] = 0.0f;
		vertices[3] = 0.0f;

		vertices[4] = x - halfSize;
		vertices[5] = y - halfSize;
		vertices[6] = 0.0f;
		vertices[7] = 1.0f;

		vertices[8] = x + halfSize;
		vertices[9] = y - halfSize;
		vertices[10] = 1.0f;
		vertices[11] = 1.0f;

		vertices[12] = x - halfSize;
		vertices[13] = y + halfSize;
		vertices[14] = 0.0f;
		vertices[15] = 0.0f;

		vertices[16] = x + halfSize;
		vertices[17] = y - halfSize;
		vertices[18] = 1.0f;
		vertices[19] = 1.0f;

		vertices[20] = x + halfSize;
		vertices[21] = y + halfSize;
		vertices[22] = 1.0f;
		vertices[23] = 0.0f;
	}
	
	/**
	 * Interpolates linearly from the start point: progress 0.5 with start (0, 0) and end (100, 50)
	 * centers the sprite at (50, 25). It reads only fields set by the five-argument constructor;
	 * after the other constructor those fields are all 0.
	 */
	public void setProgress(float progress) {
		float dx = deltaX * progress;
		float dy = deltaY * progress; 
		
		setCenterAndRebuild(startX + dx, startY + dy);
	}

	/**
	 * Jumps x straight to endX, while y becomes startY plus the given offset and does not depend
	 * on endY.
	 */
	public void moveToEndX(float startYOffset) {
		float dx = deltaX;

		setCenterAndRebuild(startX + dx, startY + startYOffset);
	}
	
	/**
	 * The control point is (startX, endY), so the path leaves the start moving only along y and
	 * reaches the end moving only along x. With start (0, 0), end (100, 100) and progress 0.5, the
	 * center is (25, 75).
	 */
	public void moveAlongCurve(float progress) {
		float dx = quadraticBezier(progress, startX, startX, endX);
		float dy = quadraticBezier(progress, startY, endY, endY);
		
		setCenterAndRebuild(dx, dy);
	}

	private void setCenterAndRebuild(float centerX, float centerY) {
		x = centerX;
		y = centerY;
		vertices = new float[24];

		vertices[0] = centerX - halfSize;
		vertices[1] = centerY + halfSize;
		vertices[2] = 0.0f;
		vertices[3] = 0.0f;

		vertices[4] = centerX - halfSize;
		vertices[5] = centerY - halfSize;
		vertices[6] = 0.0f;
		vertices[7] = 1.0f;

		vertices[8] = centerX + halfSize;
		vertices[9] = centerY - halfSize;
		vertices[10] = 1.0f;
		vertices[11] = 1.0f;

		vertices[12] = centerX - halfSize;
		vertices[13] = centerY + halfSize;
		vertices[14] = 0.0f;
		vertices[15] = 0.0f;

		vertices[16] = centerX + halfSize;
		vertices[17] = centerY - halfSize;
		vertices[18] = 1.0f;
		vertices[19] = 1.0f;

		vertices[20] = centerX + halfSize;
		vertices[21] = centerY + halfSize;
		vertices[22] = 1.0f;
		vertices[23] = 0.0f;
	}
	
	private float quadraticBezier(float t, float p0, float p1, float p2) {
		float oneMinusT = 1.0f - t;
		float oneMinusTSqrd = oneMinusT * oneMinusT;
		float tSqrd = t * t;

		return (oneMinusTSqrd * p0) + (2.0f * t * oneMinusT * p1) + (tSqrd * p2);
	}

}

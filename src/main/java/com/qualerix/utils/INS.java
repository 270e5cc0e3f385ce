/*
 * Strapdown inertial navigation state that integrates accelerometer and gyro samples into
 * position, velocity and a body-to-navigation attitude matrix. update_velI rotates the body
 * specific force into the navigation frame, keeps it in fn, adds it to velocity and removes
 * gravity on z. update_velII and update_posI reuse that stored fn with the rotated gyro rate for
 * rotation-compensation terms, so they need update_velI to have run first in the same cycle.
 * update_attI advances cbn by a first-order small-angle rotation, and update_posII integrates
 * position from the current velocity. Accum sums raw samples between steps, and Kalman.Propagate
 * reads its acceleration sum and count.
 */
package com.qualerix.utils;

/**
 * 捷联惯导: 位置 pos, 速度 vel (导航系, z 向上), 姿态 cbn (机体系到导航系的方向余弦矩阵, 按行存放)
 */
public class INS {
	public static final float G = 9.80665f;

	public float[] pos = new float[3];
	public float[] vel = new float[3];
	/**
	 * Row-major 3x3: element (i,j) is at i*3+j, so row i occupies indices i*3 to i*3+2.
	 */
	public float[] cbn = new float[9];
	// 上次速度更新在导航系下的比力
	float[] fn = new float[3];
	// 两次卡尔曼传播之间的累计量
	public Accum accum = new Accum();

	/**
	 * arraycopy copies the values, so later changes to the caller's arrays do not move this state;
	 * shorter inputs throw IndexOutOfBoundsException.
	 */
	public INS(float[] pos, float[] vel, float[] cbn) {
		System.arraycopy(pos, 0, this.pos, 0, 3);
		System.arraycopy(vel, 0, this.vel, 0, 3);
		System.arraycopy(cbn, 0, this.cbn, 0, 9);
	}

	/**
	 * 机体系向量转到导航系
	 */
	public float[] toNav(float[] b) {
		// Computes n = cbn · b one row at a time and returns a new array, leaving b unchanged.
		float[] n = new float[3];
		for (int i = 0; i < 3; i++) {
			n[i] = cbn[i * 3] * b[0] + cbn[i * 3 + 1] * b[1] + cbn[i * 3 + 2] * b[2];
		}
		return n;
	}

	/**
	 * 速度更新: 比力转到导航系并扣除重力
	 */
	public void update_velI(float[] acc, float dt) {
		// fn is replaced on every call; the rotation-compensation methods read whatever value was
		// stored last.
		fn = toNav(acc);
		for (int i = 0; i < 3; i++) {
			vel[i] += fn[i] * dt;
		}
		// Gravity comes off z only because z points up. Example: identity cbn with a level,
		// stationary reading (0, 0, 9.80665) adds 9.80665·dt and then subtracts it, leaving
		// velocity unchanged.
		vel[2] -= G * dt;
	}

	/**
	 * 位置更新: 按当前速度积分
	 */
	public void update_posII(float dt) {
		for (int i = 0; i < 3; i++) {
			pos[i] += vel[i] * dt;
		}
	}

	/**
	 * 姿态更新: cbn = cbn * (I + [w*dt]x)
	 */
	public void update_attI(float[] gyro, float dt) {
		float x = gyro[0] * dt, y = gyro[1] * dt, z = gyro[2] * dt;
		float[] r = { 1, -z, y, z, 1, -x, -y, x, 1 };
		float[] c = new float[9];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// c = cbn · r; the result goes into a new array because cbn is still being read
				// while c is filled.
				c[i * 3 + j] = cbn[i * 3] * r[j] + cbn[i * 3 + 1] * r[3 + j] + cbn[i * 3 + 2] * r[6 + j];
			}
		}
		// cbn now refers to a new array, so a reference to the old matrix held elsewhere stops
		// following updates.
		cbn = c;
	}

	/**
	 * 速度的旋转补偿: 本周期转动引起的比力方向变化, 取一半
	 */
	public void update_velII(float[] gyro, float dt) {
		float[] w = toNav(gyro);
		// d = (cbn·gyro) × fn, the rate of change of the navigation-frame specific force caused by
		// rotation this step.
		float[] d = cross(w, fn);
		for (int i = 0; i < 3; i++) {
			// Adds 0.5·d·dt²; with dt = 0.01 each component gains 0.00005·d[i].
			vel[i] += 0.5f * d[i] * dt * dt;
		}
	}

	/**
	 * 位置的旋转补偿: 同上, 积分到位置
	 */
	public void update_posI(float[] gyro, float dt) {
		float[] w = toNav(gyro);
		float[] d = cross(w, fn);
		for (int i = 0; i < 3; i++) {
			// Integrates the same term one order higher: d·dt³/6, e.g. dt = 0.01 gives about
			// 1.67e-7·d[i].
			pos[i] += d[i] * dt * dt * dt / 6;
		}
	}

	static float[] cross(float[] a, float[] b) {
		return new float[] { a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0] };
	}

	/**
	 * 加速度与角速度的累加
	 */
	public static class Accum {
		/**
		 * Running component sums; the average is sum/count, which is how Kalman.Propagate uses acc
		 * and accCount.
		 */
		public float[] acc = new float[3];
		public float[] gyro = new float[3];
		/**
		 * accCount and gyroCount grow independently, one per addacc or addgyro call.
		 */
		public int accCount;
		public int gyroCount;

		public void addacc(float[] a) {
			for (int i = 0; i < 3; i++) {
				acc[i] += a[i];
			}
			accCount++;
		}

		public void addgyro(float[] g) {
			for (int i = 0; i < 3; i++) {
				gyro[i] += g[i];
			}
			gyroCount++;
		}

		public void clear() {
			// clear allocates new arrays, so a reference to the old sums taken earlier keeps the
			// old values.
			acc = new float[3];
			gyro = new float[3];
			accCount = 0;
			gyroCount = 0;
		}
	}
}

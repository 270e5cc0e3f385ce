package com.qualerix.utils;

/**
 * 扩展卡尔曼滤波 (误差状态: 位置3 速度3 姿态3), 协方差取对角
 */
public class Kalman {
	// 加速度计, 陀螺仪噪声功率谱密度
	static final float Q_ACC = 0.01f;
	static final float Q_GYRO = 0.0001f;

	public float[] P = { 1, 1, 1, 0.1f, 0.1f, 0.1f, 0.01f, 0.01f, 0.01f };

	/**
	 * 协方差传播 P = F P F' + Q dt: 位置误差来自速度误差, 速度误差来自姿态误差乘比力
	 */
	public void Propagate(INS ins, float dt) {
		int n = Math.max(ins.accum.accCount, 1);
		float f = 0;
		for (int i = 0; i < 3; i++) {
			f += ins.accum.acc[i] * ins.accum.acc[i];
		}
		f = (float) Math.sqrt(f) / n;
		for (int i = 0; i < 3; i++) {
			P[i] += dt * dt * P[3 + i];
			P[3 + i] += f * f * dt * dt * P[6 + i] + Q_ACC * dt;
			P[6 + i] += Q_GYRO * dt;
		}
	}
}

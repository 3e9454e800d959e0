// Stand-in for Minecraft 1.21.1's PoseStack: keeps only the 2D part (scale and offset) of each pose.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();
    private float[] pose = {1.0F, 1.0F, 0.0F, 0.0F};

    public void pushPose() {
        poses.push(pose.clone());
    }

    public void popPose() {
        pose = poses.pop();
    }

    public void translate(float x, float y, float z) {
        pose[2] += x * pose[0];
        pose[3] += y * pose[1];
    }

    public void scale(float x, float y, float z) {
        pose[0] *= x;
        pose[1] *= y;
    }

    /** Where the point lands on the screen under the current pose. */
    public int[] apply(float x, float y) {
        return new int[]{Math.round(pose[2] + x * pose[0]), Math.round(pose[3] + y * pose[1])};
    }
}

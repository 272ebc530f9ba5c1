// Stand-in for the MiSnap SDK's MiSnapAnalyzerResultsProcessor (not served): turns a result's corners
// from frame coordinates into those of the image as it is shown (rotated clockwise, mirrored for the
// front camera).
package com.lanlazo.misnap.analyzer;

public final class MiSnapAnalyzerResultsProcessor {
    private MiSnapAnalyzerResultsProcessor() {
    }

    public static void updateCorners(MiSnapAnalyzerResult result, int rotation, int width, int height, boolean frontCamera) {
        int[][] corners = result.getFourCorners();
        int[][] out = new int[corners.length][2];
        for (int i = 0; i < corners.length; i++) {
            int x = corners[i][0], y = corners[i][1];
            switch ((rotation % 360 + 360) % 360) {
                case 90: out[i][0] = height - y; out[i][1] = x; break;
                case 180: out[i][0] = width - x; out[i][1] = height - y; break;
                case 270: out[i][0] = y; out[i][1] = width - x; break;
                default: out[i][0] = x; out[i][1] = y;
            }
            if (frontCamera) out[i][0] = (rotation % 180 == 0 ? width : height) - out[i][0];
        }
        result.setFourCorners(out);
    }
}

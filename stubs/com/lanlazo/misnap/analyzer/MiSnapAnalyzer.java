// Stand-in for the MiSnap SDK's MiSnapAnalyzer (native image science, not served; the camera is a device).
// The stand-in camera shows a document filling the frame but for a 5% margin, in good light; an analyzer
// for an MRZ document type ("TD1", "1LINE_MRZ") reads the stand-in's own specimen card from it
// (ICAO's fictional state UTO).
package com.lanlazo.misnap.analyzer;

import android.content.Context;
import com.lanlazo.misnap.documents.BaseDocument;
import com.lanlazo.misnap.documents.BasicMrz;
import com.lanlazo.misnap.documents.ExtendedMrz;
import java.util.EnumSet;
import org.json.JSONObject;

public class MiSnapAnalyzer {
    /** What an MRZ analyzer read. */
    public static class MiSnapAnalyzerOCRExtraInfo {
        public final BaseDocument documentOcr;

        MiSnapAnalyzerOCRExtraInfo(BaseDocument documentOcr) {
            this.documentOcr = documentOcr;
        }
    }

    private final String documentType;
    private boolean initialised;
    private int lastWidth = 1920, lastHeight = 1080;

    public MiSnapAnalyzer(Context context, JSONObject params, int documentOrientation, int deviceOrientation, boolean debug) {
        documentType = params.optString("MiSnapDocumentType", "");
    }

    public boolean init() {
        initialised = true;
        return true;
    }

    public void deinit() {
        initialised = false;
    }

    public void setOrientation(int documentOrientation, int deviceOrientation) {
    }

    public MiSnapAnalyzerResult analyze(byte[] frame, int width, int height, int rowStride) {
        lastWidth = width;
        lastHeight = height;
        return result(width, height);
    }

    public MiSnapAnalyzerResult onManualPictureTaken(byte[] jpeg) {
        return result(lastWidth, lastHeight);
    }

    private MiSnapAnalyzerResult result(int width, int height) {
        if (!initialised) {
            return new MiSnapAnalyzerResult(2, new int[4][2], EnumSet.noneOf(MiSnapAnalyzerResult.FrameChecks.class), null);
        }
        int dx = width / 20, dy = height / 20;
        int[][] corners = {{dx, dy}, {width - dx, dy}, {width - dx, height - dy}, {dx, height - dy}};
        BaseDocument read = null;
        if ("TD1".equals(documentType)) {
            read = new ExtendedMrz("ID", "UTO", "D23145890", "740812", "341231");
        } else if ("1LINE_MRZ".equals(documentType)) {
            read = new BasicMrz("D1UTO1234567890ABCDEFGHIJKLMNO");
        }
        return new MiSnapAnalyzerResult(0, corners, EnumSet.allOf(MiSnapAnalyzerResult.FrameChecks.class),
                read == null ? null : new MiSnapAnalyzerOCRExtraInfo(read));
    }
}

/*
 * Checks the report button on a player page. With the server up, exactly one /report request
 * arrives, counted from what the stub server prints to System.out, and the toast reads Reported.
 * With the server stopped, the toast reads the same.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract;

import static org.junit.Assert.assertEquals;

import com.ixvorio.statusdownload.whatsappstatusdownload.R;
import com.ixvorio.statusdownload.whatsappstatusdownload.StubServerTest;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.MultiVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ReportTest extends StubServerTest {

    @Test
    public void reportsThePageToTheServerAndSaysReported() throws Exception {
        startServer(RECORDS);
        MultiVideoActivity player = openPlayer(startHotList(), 0);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            page(player, "one").getView().findViewById(R.id.btn_report).performClick();
            waitFor(() -> "Reported".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(out);
        }
        // Split with limit -1 keeps trailing empty pieces, so one printed "report /report..."
        // gives two pieces and 2 - 1 = 1, while a repeated request gives 2.
        assertEquals(1, printed.toString().split("report /report", -1).length - 1);
    }

    @Test
    public void withTheServerDownItSaysReportedToo() throws Exception {
        startServer(RECORDS);
        MultiVideoActivity player = openPlayer(startHotList(), 0);
        // The server stops only after the player has opened with its data, so only the report
        // request fails, and the toast must still read Reported.
        stopServer();
        page(player, "one").getView().findViewById(R.id.btn_report).performClick();
        waitFor(() -> "Reported".equals(ShadowToast.getTextOfLatestToast()));
    }
}

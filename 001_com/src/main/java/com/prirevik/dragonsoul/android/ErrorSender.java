/*
 * Forwards ACRA crash reports to the game server as ErrorReport messages once a NetworkProvider is
 * available. Reports that arrive earlier are queued in memory and replayed through send when
 * setNetworkProvider is called. Replayed reports carry whatever device id is set at that moment,
 * or "" if setDeviceID has not run yet.
 */
package com.prirevik.dragonsoul.android;

import android.content.Context;

import com.prirevik.rpg.network.messages.ErrorReport;
import com.prirevik.rpg.network.messages.Platform;
import com.prirevik.rpg.network.NetworkProvider;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class ErrorSender implements ReportSender {

    private NetworkProvider networkProvider;
    private List<CrashReportData> preNetworkReports = new LinkedList<CrashReportData>();
    private String deviceID = "";

    @Override
    public void send(Context context, CrashReportData report) throws ReportSenderException {
        if (networkProvider != null) {
            ErrorReport crashReport = new ErrorReport();
            crashReport.deviceID = deviceID;
            crashReport.platform = Platform.ANDROID;
            crashReport.errorTime.setTime(System.currentTimeMillis());
            for (Map.Entry<ReportField, String> entry : report.entrySet()) {
                crashReport.reportData.put(entry.getKey().name(), entry.getValue());
            }
            networkProvider.sendMessage(crashReport);
        } else {
            preNetworkReports.add(report);
        }
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setNetworkProvider(NetworkProvider networkProvider) {
        this.networkProvider = networkProvider;

        // send any pre-network crashes
        for (CrashReportData report : preNetworkReports) {
            // A failed report is printed and skipped so the remaining queued reports are still
            // sent.
            try {
                send(null, report);
            } catch (ReportSenderException e) {
                e.printStackTrace();
                System.out.println("Failed to send pre-network crash reports");
            }
        }
    }

}

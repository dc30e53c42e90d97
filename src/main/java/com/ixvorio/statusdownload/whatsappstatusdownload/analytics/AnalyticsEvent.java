/*
 * Analytics event names; Analytics.logEvent writes the constant's name as the log message.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.analytics;

public enum AnalyticsEvent {
    Event_Video_More_Click_V1_0_0,
    Event_Video_Play_Click_V1_0_0
}

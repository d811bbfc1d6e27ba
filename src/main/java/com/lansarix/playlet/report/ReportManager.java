/*
 * Lazily creates one shared ReportManager that owns a single RequestJsonBuilder and a single
 * ReportHelper. The static getters reach them through the synchronized getInstance, and init only
 * forces that creation to happen early.
 */
package com.lansarix.playlet.report;

/** Lazily created holder of the shared request builder and report helper. */
public class ReportManager {

    private static ReportManager instance = null;
    private RequestJsonBuilder requestBuilder = null;
    private ReportHelper reportHelper = null;

    public static RequestJsonBuilder getRequestBuilder() {
        return ReportManager.getInstance().getBuilder();
    }

    public static ReportHelper getReportHelper() {
        return ReportManager.getInstance().getHelper();
    }

    /**
     * Optional, because any static getter creates the instance as well.
     */
    public static void init() {
        ReportManager.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two managers, and with them two
     * builders.
     */
    private static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    private ReportManager() {
        requestBuilder = new RequestJsonBuilder();
        reportHelper = new ReportHelper();
    }

    private RequestJsonBuilder getBuilder() {
        return requestBuilder;
    }

    private ReportHelper getHelper() {
        return reportHelper;
    }


}

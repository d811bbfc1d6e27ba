/*
 * Empty class with no members; ReportManager creates and returns one shared instance.
 */
package com.lansarix.playlet.report;

public final class ReportHelper {
}

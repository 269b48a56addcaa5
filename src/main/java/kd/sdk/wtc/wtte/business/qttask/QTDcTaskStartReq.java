/*
 * Request to generate and start a DC calculation task; it carries the same fields as QTTaskStartReq.
 */
package kd.sdk.wtc.wtte.business.qttask;

public class QTDcTaskStartReq extends QTTaskStartReq {
}

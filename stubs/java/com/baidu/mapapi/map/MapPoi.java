/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer that is not rebuilt here
 * and that no registry here serves. Written from this app's callers (activity/SubwayLineActivity,
 * CommonUtil, MapDetailContract):
 * a named place of the base map. This plain map shows no base map, so it hands out none.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}

/*
 * Empty response type with no fields, so it carries no parsed data.
 */
package com.belbevo.sc.x.http.callback.bean

class R_LoadingRouteDetails {
}

// Stand-in for the Baidu Map SDK's CoordType (only the value the app uses).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}

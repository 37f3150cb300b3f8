// Stand-in for the Getui SDK's command-result message (com.igexin.sdk.message.GTCmdMessage); the app
// only logs it and the stand-in never sends one.
package com.igexin.sdk.message;

public class GTCmdMessage {
}

/* Stand-in for OPPO's push SDK (HeyTap MCS) SubscribeResult, which can't be had here: the project only passes it through callbacks. */
package com.heytap.mcssdk.mode;

public class SubscribeResult {
}

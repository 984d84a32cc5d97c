/*
 * A FileProvider subclass that adds nothing, so it behaves as FileProvider under its own class
 * name.
 */
package com.sysario.oillogistics.module.qqapi;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}

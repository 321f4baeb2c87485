/*
 * Empty FileProvider subclass; all behavior comes from FileProvider itself.
 */
package com.belvaro.adtogeter.provider;

import androidx.core.content.FileProvider;

public class GDTProvider extends FileProvider {

}

/*
 * Subclass of androidx FileProvider that adds no code of its own.
 */
package cn.zenrevik.show;

import androidx.core.content.FileProvider;

public class KwjxFileProvider extends FileProvider {}

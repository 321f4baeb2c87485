/*
 * Inherits all FileProvider behavior unchanged; only the class identity is its own, so it can be
 * declared as a separate provider.
 */
package com.bratalin.moneybao.provider;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}

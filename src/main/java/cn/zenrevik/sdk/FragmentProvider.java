/*
 * Creates a Fragment for a given code; LiveSdk holds one.
 */
package cn.zenrevik.sdk;

import androidx.fragment.app.Fragment;

public interface FragmentProvider {
    Fragment createFragment(String fragmentCode);
}

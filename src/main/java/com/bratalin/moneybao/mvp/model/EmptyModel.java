/*
 * Model side of the empty contract; it has nothing to implement because the contract declares
 * nothing.
 */
package com.bratalin.moneybao.mvp.model;

import com.bratalin.moneybao.mvp.contract.EmptyContract;

public class EmptyModel implements EmptyContract.Model {
}

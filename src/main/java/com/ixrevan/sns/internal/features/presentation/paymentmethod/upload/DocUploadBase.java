package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sns.core.presentation.base.BaseViewState;

/** The view states of the bank-card upload screen. */
public abstract class DocUploadBase extends BaseViewState {
}

/*
 * Subclasses MAPInformationProvider without adding or overriding any members, so all behavior is
 * inherited.
 */
package com.amazon.ember.android.identity;

import com.amazon.identity.auth.device.api.MAPInformationProvider;

public class EmbersMAPInformationProvider extends MAPInformationProvider {

}

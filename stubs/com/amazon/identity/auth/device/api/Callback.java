/* Stand-in for the sign-in SDK's Callback (not served by any registry). */
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

public interface Callback {

    void onSuccess(Bundle result);

    void onError(Bundle result);
}

package com.draveno.education;

import com.draveno.common.CommonAppContext;
import com.draveno.common.business.acmannger.ActivityMannger;

/**
 * The application: keeps itself in sInstance and sets up the route registry at start; the other
 * SDKs start later, from InitHelper.startInit.
 */
public class EducationApplication extends CommonAppContext {
    public static EducationApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        new InitHelper().initARouter(this);
        ActivityMannger.getInstance();
    }
}

package applike;

import com.tordatec.baselibrary.applications.BaseApplication;

/** A module's start-up hook, called by the application. */
public interface IApplicationLike {
    void onCreate(BaseApplication application);
}

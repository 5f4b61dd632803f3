package androidx.navigation.common;

public final class R {
    public static final class attr {

        public static final int action = 2130968578;

        public static final int argType = 2130968633;

        public static final int destination = 2130968961;

        public static final int enterAnim = 2130969118;

        public static final int exitAnim = 2130969126;

        public static final int launchSingleTop = 2130969307;

        public static final int mimeType = 2130969463;

        public static final int nullable = 2130969515;

        public static final int popEnterAnim = 2130969557;

        public static final int popExitAnim = 2130969558;

        public static final int popUpTo = 2130969559;

        public static final int popUpToInclusive = 2130969560;

        public static final int popUpToSaveState = 2130969561;

        public static final int restoreState = 2130969594;

        public static final int route = 2130969601;

        public static final int startDestination = 2130969664;

        public static final int uri = 2130969868;

    }

    public static final class styleable {

        public static final int[] NavAction;
        public static final int NavAction_android_id = 0;
        public static final int NavAction_destination = 1;
        public static final int NavAction_enterAnim = 2;
        public static final int NavAction_exitAnim = 3;
        public static final int NavAction_launchSingleTop = 4;
        public static final int NavAction_popEnterAnim = 5;
        public static final int NavAction_popExitAnim = 6;
        public static final int NavAction_popUpTo = 7;
        public static final int NavAction_popUpToInclusive = 8;
        public static final int NavAction_popUpToSaveState = 9;
        public static final int NavAction_restoreState = 10;

        public static final int[] NavArgument;
        public static final int NavArgument_android_defaultValue = 1;
        public static final int NavArgument_android_name = 0;
        public static final int NavArgument_argType = 2;
        public static final int NavArgument_nullable = 3;


        public static final int[] NavDeepLink = {16844014, R.attr.action, R.attr.mimeType,
                R.attr.uri};
        public static final int NavDeepLink_android_autoVerify = 0;
        public static final int NavDeepLink_action = 1;
        public static final int NavDeepLink_mimeType = 2;
        public static final int NavDeepLink_uri = 3;

        public static final int[] NavGraphNavigator;
        public static final int NavGraphNavigator_startDestination = 0;

        public static final int[] Navigator;
        public static final int Navigator_android_id = 1;
        public static final int Navigator_android_label = 0;
        public static final int Navigator_route = 2;

        static {
            int[] navActionAttrs = new int[11];
            
            navActionAttrs[0x00000000] = 16842960;
            navActionAttrs[0x00000001] = 2130968961;
            navActionAttrs[0x00000002] = 2130969118;
            navActionAttrs[0x00000003] = 2130969126;
            navActionAttrs[0x00000004] = 2130969307;
            navActionAttrs[0x00000005] = 2130969557;
            navActionAttrs[0x00000006] = 2130969558;
            navActionAttrs[0x00000007] = 2130969559;
            navActionAttrs[0x00000008] = 2130969560;
            navActionAttrs[0x00000009] = 2130969561;
            navActionAttrs[0x0000000a] = 2130969594;

            NavAction = navActionAttrs;

            int[] navArgumentAttrs = new int[4];
            navArgumentAttrs[0x00000000] = 16842755;
            navArgumentAttrs[0x00000001] = 16843245;
            navArgumentAttrs[0x00000002] = 2130968633;
            navArgumentAttrs[0x00000003] = 2130969515;

            NavArgument = navArgumentAttrs;

            NavGraphNavigator = new int[] {
                    R.attr.startDestination
            };

            int[] navigatorAttrs = new int[3];
            navigatorAttrs[0x00000000] = 16842753;
            navigatorAttrs[0x00000001] = 16842960;
            navigatorAttrs[0x00000002] = 2130969601;

            Navigator = navigatorAttrs;
        }
    }
}

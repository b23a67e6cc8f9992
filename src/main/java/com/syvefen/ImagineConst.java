/*
 * Groups public static int settings: column counts and spacing for a grid, plus code numbers for
 * refresh and ordering modes; none are final, so any code can change them at run time.
 */
package com.syvefen;

public class ImagineConst {

    public static int columnsCount = 3;

    public static int columnsSmallCount = 4;

    public static int columnsDistance = 8;

    /**
     * Picture refresh type.
     */
    public static class RefreshType{

        public static int NONE = 0;

        public static int OPEN = 1;

        public static int MANUAL = 2;
    }

    public static class OrderType{

        public static int NAME = 0;

        public static int OPENTIMES = 1;

        public static int LAST_OPENTIMES = 2;

        public static int NAME_INC = 3;

        public static int OPENTIMES_INC = 4;

        public static int LAST_OPENTIMES_INC = 5;
    }


}

/*
 * Holds one reservation as body.reservationDetail, a flat record of booking, pickup, destination,
 * driver and contact fields. Almost every field is a String, including dates, counts and charges,
 * so callers must parse before computing. Only lcarQty, mcarQty and dcarQty are ints.
 */
package com.lordazo.subway.network.vo;

/** One airport-pickup reservation. */
public class PickupReservationDetailInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private ReservationDetail reservationDetail;

        public ReservationDetail getReservationDetail() {
            return reservationDetail;
        }

        public static class ReservationDetail {
            private String rsvtNo;
            private String state;
            private String paymentType;
            /**
             * pickUpDate is raw text. Nothing here parses or checks its format, so any date parse
             * must handle bad input.
             */
            private String pickUpDate;
            private String pickUpAirPort;
            private String pickUpUse;
            private String fltNumber;
            private String destArea;
            private String destAddr;
            private String driverNm;
            /**
             * driverTelNo, btellNo and accTellNo are separate strings, and nothing here checks or
             * formats them.
             */
            private String driverTelNo;
            private String carInfo;
            /**
             * bagCount is a String even though the quantities below are ints. Reading it as a
             * number needs Integer.parseInt, which throws NumberFormatException on null or
             * non-digit text.
             */
            private String bagCount;
            private String pob;
            private String langSvc;
            /**
             * cancelCharge is text as well, so an amount must be parsed before it can be compared.
             */
            private String cancelCharge;
            private String bnm;
            private String btellNo;
            private String accTellNo;
            /**
             * These three ints read 0 when absent, so a zero cannot be told apart from a missing
             * value. Summing them, for example 1 + 0 + 2, gives 3.
             */
            private int lcarQty;
            private int mcarQty;
            private int dcarQty;

            public String getRsvtNo() {
                return rsvtNo;
            }

            public String getState() {
                return state;
            }

            public String getPaymentType() {
                return paymentType;
            }

            public String getPickUpDate() {
                return pickUpDate;
            }

            public String getPickUpAirPort() {
                return pickUpAirPort;
            }

            public String getPickUpUse() {
                return pickUpUse;
            }

            public String getFltNumber() {
                return fltNumber;
            }

            public String getDestArea() {
                return destArea;
            }

            public String getDestAddr() {
                return destAddr;
            }

            public String getDriverNm() {
                return driverNm;
            }

            public String getDriverTelNo() {
                return driverTelNo;
            }

            public String getCarInfo() {
                return carInfo;
            }

            public String getBagCount() {
                return bagCount;
            }

            public String getPob() {
                return pob;
            }

            public String getLangSvc() {
                return langSvc;
            }

            public String getCancelCharge() {
                return cancelCharge;
            }

            public String getBnm() {
                return bnm;
            }

            public String getBtellNo() {
                return btellNo;
            }

            public String getAccTellNo() {
                return accTellNo;
            }

            public int getLcarQty() {
                return lcarQty;
            }

            public int getMcarQty() {
                return mcarQty;
            }

            public int getDcarQty() {
                return dcarQty;
            }
        }
    }
}

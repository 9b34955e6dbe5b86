/*
 * Holds one purchase record as plain data, with nested types for the brand, the product, the
 * issued coupons and the brand's shops. Each nested type is a non-static inner class, so creating
 * one needs an existing outer instance (for example outer.new BrandBean()). Most members are plain
 * getters and setters with no checks. The few computed getters (getChangeLoc, getName, getDesc,
 * getAddress) choose among Chinese, Taiwanese, Japanese and English variants by reading the shared
 * static SystemConst.language each time they are called, so changing that value changes what later
 * calls return.
 */
package com.lordazo.subway.demo;

import com.lordazo.subway.constant.SystemConst;

import java.util.ArrayList;

/**
 * Top-level purchase record; the brand, product and coupon list hang off it as separate objects
 * that a caller must set, and each stays null until its setter runs.
 */
public class ZonePurchaseDemo {

    /**
     * Scalar fields here and in every nested type are Strings, so no number or date format is
     * checked or converted anywhere in this code.
     */
    private String purchaseMemberId;
    private String purchaseNo;
    private String productCd;
    private String paymentNo;
    private String purchaseDate;
    private String transId;
    private String productNm;
    /**
     * Price, quantity and payment amount are kept as text; any sum or comparison has to parse them
     * first, and nothing here relates paymentPrice to productPrice times purchaseQty.
     */
    private String productPrice;
    private String purchaseQty;
    private String paymentPrice;
    private String paymentMethod;
    private String purchaseStatus;
    private String purchaseMemberNo;

    /**
     * Brand and product details stored as inner-class objects; they carry their own product code
     * and name, which are kept apart from the outer productCd and productNm with nothing syncing
     * them.
     */
    private BrandBean brandBean;
    private ProductBean productBean;
    /**
     * Coupons issued for this purchase; null until setPurchaseCouponList is called, so callers
     * must check before iterating.
     */
    private ArrayList<PurchaseCouponList> purchaseCouponList;

    /**
     * Brand data: a default name and exchange location, four per-language variants of each, sale
     * counts as text, and an optional list of shops.
     */
    public class BrandBean {
        private String brandId;
        private String brandNm;
        private String exchangeLoc;
        private String brandUrl;
        private String attachFileId;
        private String onsaleCnt;
        private String regSaleCnt;

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * bean.
         */
        public ArrayList<BrandShopList> getBrandShopList() {
            return brandShopList;
        }

        public void setBrandShopList(ArrayList<BrandShopList> brandShopList) {
            this.brandShopList = brandShopList;
        }

        /**
         * Declared after its accessors; Java allows this, and it works the same as if it were
         * declared at the top.
         */
        private ArrayList<BrandShopList> brandShopList;
        private String orderNum;

        /**
         * Picks the exchange location by SystemConst.language: 0 gives cnExchangeLoc, 1 tw, 2 jp,
         * 3 en, and any other value (say 4 or -1) gives an empty string. It never reads the plain
         * exchangeLoc field, and it returns null when the chosen variant was never set.
         */
        public String getChangeLoc() {
            return SystemConst.language == 0 ? cnExchangeLoc : SystemConst.language == 1 ? twExchangeLoc : SystemConst.language == 2 ? jpExchangeLoc : SystemConst.language == 3 ? enExchangeLoc : "";
        }

        /**
         * Per-language name and location variants, read by getChangeLoc (locations only) and by
         * their own getters; no shown method picks among the brand-name variants by language.
         */
        private String cnBrandNm;
        private String cnExchangeLoc;
        private String twBrandNm;
        private String twExchangeLoc;
        private String jpBrandNm;
        private String jpExchangeLoc;
        private String enBrandNm;
        private String enExchangeLoc;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandNm() {
            return brandNm;
        }

        public void setBrandNm(String brandNm) {
            this.brandNm = brandNm;
        }

        /**
         * Returns the single default location as set, with no regard to the language setting; use
         * getChangeLoc for the language-specific value.
         */
        public String getExchangeLoc() {
            return exchangeLoc;
        }

        public void setExchangeLoc(String exchangeLoc) {
            this.exchangeLoc = exchangeLoc;
        }

        public String getBrandUrl() {
            return brandUrl;
        }

        public void setBrandUrl(String brandUrl) {
            this.brandUrl = brandUrl;
        }

        public String getAttachFileId() {
            return attachFileId;
        }

        public void setAttachFileId(String attachFileId) {
            this.attachFileId = attachFileId;
        }

        /**
         * Sale counts are text; a caller that compares or adds them must parse them and handle
         * null.
         */
        public String getOnsaleCnt() {
            return onsaleCnt;
        }

        public void setOnsaleCnt(String onsaleCnt) {
            this.onsaleCnt = onsaleCnt;
        }

        public String getRegSaleCnt() {
            return regSaleCnt;
        }

        public void setRegSaleCnt(String regSaleCnt) {
            this.regSaleCnt = regSaleCnt;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getCnBrandNm() {
            return cnBrandNm;
        }

        public void setCnBrandNm(String cnBrandNm) {
            this.cnBrandNm = cnBrandNm;
        }

        public String getCnExchangeLoc() {
            return cnExchangeLoc;
        }

        public void setCnExchangeLoc(String cnExchangeLoc) {
            this.cnExchangeLoc = cnExchangeLoc;
        }

        public String getTwBrandNm() {
            return twBrandNm;
        }

        public void setTwBrandNm(String twBrandNm) {
            this.twBrandNm = twBrandNm;
        }

        public String getTwExchangeLoc() {
            return twExchangeLoc;
        }

        public void setTwExchangeLoc(String twExchangeLoc) {
            this.twExchangeLoc = twExchangeLoc;
        }

        public String getJpBrandNm() {
            return jpBrandNm;
        }

        public void setJpBrandNm(String jpBrandNm) {
            this.jpBrandNm = jpBrandNm;
        }

        public String getJpExchangeLoc() {
            return jpExchangeLoc;
        }

        public void setJpExchangeLoc(String jpExchangeLoc) {
            this.jpExchangeLoc = jpExchangeLoc;
        }

        public String getEnBrandNm() {
            return enBrandNm;
        }

        public void setEnBrandNm(String enBrandNm) {
            this.enBrandNm = enBrandNm;
        }

        public String getEnExchangeLoc() {
            return enExchangeLoc;
        }

        public void setEnExchangeLoc(String enExchangeLoc) {
            this.enExchangeLoc = enExchangeLoc;
        }
    }

    /**
     * Product data: code, default name and description, supplier, status, prices and VAT as text,
     * several dates, and per-language name and description variants.
     */
    public class ProductBean {
        private String productCd;
        private String productNm;

        /**
         * Localized product name chosen by SystemConst.language: 0 cn, 1 tw, 2 jp, 3 en, anything
         * else an empty string. The default productNm is never consulted, so an unset variant
         * comes back as null.
         */
        public String getName() {
            return SystemConst.language == 0 ? cnProductNm : SystemConst.language == 1 ? twProductNm : SystemConst.language == 2 ? jpProductNm : SystemConst.language == 3 ? enProductNm : "";
        }
        /**
         * Same language switch as getName, applied to the description variants; productDesc is
         * ignored here.
         */
        public String getDesc() {
            return SystemConst.language == 0 ? cnProductDesc : SystemConst.language == 1 ? twProductDesc : SystemConst.language == 2 ? jpProductDesc : SystemConst.language == 3 ? enProductDesc : "";
        }

        private String supplyNm;
        private String productDesc;
        private String productStatus;
        private String limitDate;
        private String productBranch2;
        private String productBranch1;
        private String productImgUrl;
        /**
         * List price and selling price each have a separate VAT field; nothing here computes one
         * from another, so each must be filled on its own.
         */
        private String productPrice;
        private String productVat;
        private String productSellingPrice;
        private String productSellingVat;
        private String sellingEndDate;
        /**
         * Dates are raw strings in whatever format the source supplied; no parsing or expiry check
         * happens in this class.
         */
        private String couponExpiredDate;
        private String cnProductDesc;
        private String cnProductNm;
        private String twProductDesc;
        private String twProductNm;
        private String jpProductDesc;
        private String jpProductNm;
        private String enProductDesc;
        private String enProductNm;

        public String getCnProductNm() {
            return cnProductNm;
        }

        public void setCnProductNm(String cnProductNm) {
            this.cnProductNm = cnProductNm;
        }

        public String getCnProductDesc() {
            return cnProductDesc;
        }

        public void setCnProductDesc(String cnProductDesc) {
            this.cnProductDesc = cnProductDesc;
        }

        public String getTwProductNm() {
            return twProductNm;
        }

        public void setTwProductNm(String twProductNm) {
            this.twProductNm = twProductNm;
        }

        public String getTwProductDesc() {
            return twProductDesc;
        }

        public void setTwProductDesc(String twProductDesc) {
            this.twProductDesc = twProductDesc;
        }

        public String getJpProductNm() {
            return jpProductNm;
        }

        public void setJpProductNm(String jpProductNm) {
            this.jpProductNm = jpProductNm;
        }

        public String getJpProductDesc() {
            return jpProductDesc;
        }

        public void setJpProductDesc(String jpProductDesc) {
            this.jpProductDesc = jpProductDesc;
        }

        public String getEnProductNm() {
            return enProductNm;
        }

        public void setEnProductNm(String enProductNm) {
            this.enProductNm = enProductNm;
        }

        public String getEnProductDesc() {
            return enProductDesc;
        }

        public void setEnProductDesc(String enProductDesc) {
            this.enProductDesc = enProductDesc;
        }

        public String getProductCd() {
            return productCd;
        }

        public void setProductCd(String productCd) {
            this.productCd = productCd;
        }

        /**
         * Default name as stored, independent of the language setting; getName gives the localized
         * one.
         */
        public String getProductNm() {
            return productNm;
        }

        public void setProductNm(String productNm) {
            this.productNm = productNm;
        }

        public String getSupplyNm() {
            return supplyNm;
        }

        public void setSupplyNm(String supplyNm) {
            this.supplyNm = supplyNm;
        }

        /**
         * Default description as stored; getDesc returns the localized variant.
         */
        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getProductStatus() {
            return productStatus;
        }

        public void setProductStatus(String productStatus) {
            this.productStatus = productStatus;
        }

        public String getLimitDate() {
            return limitDate;
        }

        public void setLimitDate(String limitDate) {
            this.limitDate = limitDate;
        }

        public String getProductBranch2() {
            return productBranch2;
        }

        public void setProductBranch2(String productBranch2) {
            this.productBranch2 = productBranch2;
        }

        public String getProductBranch1() {
            return productBranch1;
        }

        public void setProductBranch1(String productBranch1) {
            this.productBranch1 = productBranch1;
        }

        public String getProductImgUrl() {
            return productImgUrl;
        }

        public void setProductImgUrl(String productImgUrl) {
            this.productImgUrl = productImgUrl;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getProductVat() {
            return productVat;
        }

        public void setProductVat(String productVat) {
            this.productVat = productVat;
        }

        public String getProductSellingPrice() {
            return productSellingPrice;
        }

        public void setProductSellingPrice(String productSellingPrice) {
            this.productSellingPrice = productSellingPrice;
        }

        public String getProductSellingVat() {
            return productSellingVat;
        }

        public void setProductSellingVat(String productSellingVat) {
            this.productSellingVat = productSellingVat;
        }

        public String getSellingEndDate() {
            return sellingEndDate;
        }

        public void setSellingEndDate(String sellingEndDate) {
            this.sellingEndDate = sellingEndDate;
        }

        public String getCouponExpiredDate() {
            return couponExpiredDate;
        }

        public void setCouponExpiredDate(String couponExpiredDate) {
            this.couponExpiredDate = couponExpiredDate;
        }
    }

    /**
     * One issued coupon: transaction ids, a status code with its display text, a PIN, and an image
     * URL, all stored as given.
     */
    public class PurchaseCouponList {
        private String trId;
        /**
         * Each coupon keeps its own purchase number, separate from the outer purchaseNo; no code
         * here checks that the two match.
         */
        private String purchaseNo;
        private String couponStatus;
        /**
         * Status code and display text are set separately, so nothing stops them from disagreeing.
         */
        private String couponStatusTxt;
        private String pinNo;
        private String ctrId;
        private String couponImgUrl;

        public String getTrId() {
            return trId;
        }

        public void setTrId(String trId) {
            this.trId = trId;
        }

        public String getPurchaseNo() {
            return purchaseNo;
        }

        public void setPurchaseNo(String purchaseNo) {
            this.purchaseNo = purchaseNo;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(String couponStatus) {
            this.couponStatus = couponStatus;
        }

        public String getCouponStatusTxt() {
            return couponStatusTxt;
        }

        public void setCouponStatusTxt(String couponStatusTxt) {
            this.couponStatusTxt = couponStatusTxt;
        }

        public String getPinNo() {
            return pinNo;
        }

        public void setPinNo(String pinNo) {
            this.pinNo = pinNo;
        }

        public String getCtrId() {
            return ctrId;
        }

        public void setCtrId(String ctrId) {
            this.ctrId = ctrId;
        }

        public String getCouponImgUrl() {
            return couponImgUrl;
        }

        public void setCouponImgUrl(String couponImgUrl) {
            this.couponImgUrl = couponImgUrl;
        }
    }

    /**
     * One shop of a brand: ids, default name and address, per-language name and address variants,
     * a sort value, and registration data.
     */
    public class BrandShopList {
        private String brandId;
        private String brandShopId;
        private String shopNm;
        private String shopAddr;
        private String cnShopNm;
        private String cnShopAddr;
        private String twShopNm;
        private String twShopAddr;
        private String jpShopNm;
        private String jpShopAddr;
        private String enShopNm;
        private String enShopAddr;
        private String orderNum;
        private String regMemberNo;
        private String regDate;

        /**
         * Localized address via the getters: 0 cn, 1 tw, 2 jp, 3 en, other values an empty string.
         * For example, language 3 returns getEnShopAddr(). shopAddr itself is never used as a
         * fallback.
         */
        public String getAddress() {
            return SystemConst.language == 0 ? getCnShopAddr() : SystemConst.language == 1 ? getTwShopAddr() : SystemConst.language == 2 ? getJpShopAddr() : SystemConst.language == 3 ? getEnShopAddr() : "";
        }


        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandShopId() {
            return brandShopId;
        }

        public void setBrandShopId(String brandShopId) {
            this.brandShopId = brandShopId;
        }

        public String getShopNm() {
            return shopNm;
        }

        public void setShopNm(String shopNm) {
            this.shopNm = shopNm;
        }

        /**
         * Default address as stored, independent of SystemConst.language.
         */
        public String getShopAddr() {
            return shopAddr;
        }

        public void setShopAddr(String shopAddr) {
            this.shopAddr = shopAddr;
        }

        public String getCnShopNm() {
            return cnShopNm;
        }

        public void setCnShopNm(String cnShopNm) {
            this.cnShopNm = cnShopNm;
        }

        public String getCnShopAddr() {
            return cnShopAddr;
        }

        public void setCnShopAddr(String cnShopAddr) {
            this.cnShopAddr = cnShopAddr;
        }

        public String getTwShopNm() {
            return twShopNm;
        }

        public void setTwShopNm(String twShopNm) {
            this.twShopNm = twShopNm;
        }

        public String getTwShopAddr() {
            return twShopAddr;
        }

        public void setTwShopAddr(String twShopAddr) {
            this.twShopAddr = twShopAddr;
        }

        public String getJpShopNm() {
            return jpShopNm;
        }

        public void setJpShopNm(String jpShopNm) {
            this.jpShopNm = jpShopNm;
        }

        public String getJpShopAddr() {
            return jpShopAddr;
        }

        public void setJpShopAddr(String jpShopAddr) {
            this.jpShopAddr = jpShopAddr;
        }

        public String getEnShopNm() {
            return enShopNm;
        }

        public void setEnShopNm(String enShopNm) {
            this.enShopNm = enShopNm;
        }

        public String getEnShopAddr() {
            return enShopAddr;
        }

        public void setEnShopAddr(String enShopAddr) {
            this.enShopAddr = enShopAddr;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getRegMemberNo() {
            return regMemberNo;
        }

        public void setRegMemberNo(String regMemberNo) {
            this.regMemberNo = regMemberNo;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }
    }

    /**
     * The outer accessors below store and return values exactly as given, with no validation,
     * trimming or null handling.
     */
    public String getPurchaseMemberId() {
        return purchaseMemberId;
    }

    public void setPurchaseMemberId(String purchaseMemberId) {
        this.purchaseMemberId = purchaseMemberId;
    }

    public String getPurchaseNo() {
        return purchaseNo;
    }

    public void setPurchaseNo(String purchaseNo) {
        this.purchaseNo = purchaseNo;
    }

    public String getProductCd() {
        return productCd;
    }

    public void setProductCd(String productCd) {
        this.productCd = productCd;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Product name held on the purchase itself, separate from productBean's own name fields.
     */
    public String getProductNm() {
        return productNm;
    }

    public void setProductNm(String productNm) {
        this.productNm = productNm;
    }

    /**
     * Price as text on the purchase; productBean keeps its own price and selling price.
     */
    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * Quantity as text; nothing enforces that it is a positive whole number.
     */
    public String getPurchaseQty() {
        return purchaseQty;
    }

    public void setPurchaseQty(String purchaseQty) {
        this.purchaseQty = purchaseQty;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(String purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public String getPurchaseMemberNo() {
        return purchaseMemberNo;
    }

    public void setPurchaseMemberNo(String purchaseMemberNo) {
        this.purchaseMemberNo = purchaseMemberNo;
    }

    /**
     * Returns null until setBrandBean has been called.
     */
    public BrandBean getBrandBean() {
        return brandBean;
    }

    /**
     * Because BrandBean is an inner class, the object passed in may belong to a different outer
     * instance; this setter accepts it either way.
     */
    public void setBrandBean(BrandBean brandBean) {
        this.brandBean = brandBean;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    /**
     * Stores the reference as given; the same ProductBean can be shared by several purchase
     * objects.
     */
    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    /**
     * Returns the live list or null, never a copy.
     */
    public ArrayList<PurchaseCouponList> getPurchaseCouponList() {
        return purchaseCouponList;
    }

    /**
     * Keeps the caller's list reference, so later additions or removals by the caller show through
     * this object.
     */
    public void setPurchaseCouponList(ArrayList<PurchaseCouponList> purchaseCouponList) {
        this.purchaseCouponList = purchaseCouponList;
    }
}

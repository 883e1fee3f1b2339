/*
 * Catalogues the known device models as enum constants, each carrying a numeric type id, a display
 * name and a serial-number prefix, and offers static predicates that sort a device into families.
 * Most families can be tested three ways: by serial string through prefix or substring matching,
 * by enum constant, or by numeric id. The enum overloads usually guard against null and then
 * delegate to the id overload, so the id lists are where family membership is set for those paths.
 * Serial checks and id checks are maintained separately, so a family's serial prefixes and its id
 * list do not always cover the same constants.
 */
package com.zendeto.androidlelibrary.ble;

import android.text.TextUtils;

/**
 * Constants are not declared in id order (SollatekFDEx3 with id 75 follows BrivotecIJBTM2 with
 * 77), so ordinal() and values() order must not be used as the type id. Ids in this list are
 * distinct and have gaps, such as 5, 6 and 62.
 */
public enum SmartDeviceType {
    /**
     * INVALID uses id 0, and DFU and several non-tag models use negative ids, which keeps them
     * apart from the positive ids of the other models.
     */
    INVALID(0, "Invalid", "Invalid"),
    DFU(-6, "DFU", "DFU"),
    SmartEnergyMeter(-4,"SmartEnergyMeter", "SBB-SE"),
    SmartController(-3, "SmartController", "SBB-SC"),
    SmartShelf(-2, "SmartShelf", "SBB-SS"),
    Eddystone(-1, "Eddystone", "SBB-ES"),
    SmartTagV2R1(2, "SmartTagV2R1", "SBB-ST1021"),
    SmartVisionV2R1(3, "SmartVisionV2R1", "SBB-SV1021"),
    SmartHub(4, "SmartHub", "SBB-SH1013"),
    //---5,6
    SmartVisionV5R1(7, "SmartVisionV5R1", "SBB-SV1051"),
    SmartTagV3R3(8, "Smart Tag V3R3", "SBB-ST1033"),
    //----9-14
    SmartTag2G(15, "SmartTag 2nd Generation", "SBC-ST1011"),
    SmartTagV3R1(16, "Smart Tag V3R1", "SBB-ST2031"),
    //----17-20
    ImberaCMD(21, "Imbera CMD", "EMD-CD0111"),
    //---22
    SmartBeaconV1R1(23, "Smart BeaconV1R1", "SBC-SB1011"),
    ImberaHub(24, "Imbera Hub", "IMB-SH0111"),
    SmartBeaconMINEW(25, "Smart Beacon MINEW", "MBA-SB02"),
    SmartVisionV6R2(26, "SmartVisionV6R2", "SBC-SV1062"),
    SmartHub2G(27, "SmartHub 2G", "SBC-SH1021"),
    Wellington(28, "Wellington", "SBB-SW1011"),
    SollatekGBR4(29, "Sollatek GBR4", "EMD-CD0211"),
    SollatekFFMB(30, "Sollatek FFM-B", "FFA-CD0211"),

    SmartHub3G(31,"SmartHub 3rd generation", "SBC-SH1031"),
    SollatekGMC0(32,"Sollatek GMC0", "GMC-CD0211"),
    SmartTag3G(33, "SmartTag 3rd Generation", "SBC-ST1012"),
    SollatekFFM2(34, "Sollatek FFM-2", "FFG-CD0211"),
    SmartTag4G(35, "SmartTag 4G", "SBC-ST1021"),
    SollatekGBR1(36,"Sollatek GBR1", "EMD-CD0213"),
    SollatekGBR2(37,"Sollatek GBR2", "EMD-CD0212"),
    SollatekGBR3(38,"Sollatek GBR3", "EMD-CD0214"),

    SmartTagSwire(39, "SmartTagSwire", "SBB-ST1031"),
    SmartVisionV7R1(40,"Smart Vision V7R1", "SBC-SV1071"),

    SollatekFFM2BB(41,"Sollatek FFM2BB", "FFG-CD0221"),
    StockSensor(42, "Stock Sensor", "SBC-SS1011"),
    StockGateway(43, "Stock Gateway", "SBC-SG1011"),

    SollatekFFX(44,"Sollatek FFX", "FBU-UG0211"),

    SmartTrackAON(45, "SmartTrack AON", "SBG-TR1011"),
    SmartHubBAT(46, "SmartHub BAT", "SBM-SH1011"),

    SmartTag4GV2(47, "SmartTag 4G V2", "SBC-ST1022"),
    SollatekJEA(48,"Sollatek JEA", "JEA-CD0211"),
    StockSensorIR(49, "Stock Sensor IR", "SBC-SI1011"),

    SmartTagM4G(50, "Smart Tag M", "SBC-ST1031"),
    WellingtonClick(51, "Wellington Click", "SBB-SW2011"),

    SmartTagLoRa(52, "Smart Tag LoRa", "SBL-ST1011"),
    SmartTagAON(53, "SmartTag AON", "SBM-ST1011"),

    SmartTag5GS(54, "Smart Tag 5GS", "SBC-ST1041"),
    SmartTag5G(55, "Smart Tag 5G", "SBC-ST1042"),
    ThincBeacon(56, "ThincBeacon Beacon", "THI-NC1011"),
    /**
     * NexoEMS100 and SollatekGMC5 carry an empty prefix, so none of the serial-based checks here
     * can match them; they are reachable only through the constant or its id.
     */
    NexoEMS100(57, "EMS 100", ""),

    BrivotecPJBT(58, "PJ BT", "CPJ-BT1011"),
    CoolerVending(59, "Cooler Vending", "SBG-CV1011"),
    SmartHubWifi(60, "SmartHub Wifi", "SBW-SH1011"),

    SollatekFDE(61, "Sollatek FDE", "FDE-CD0211"),
    SmartTag3G_V3(63, "SmartTag3G_V3", "SBC-ST1013"),
    SmartTag4G_V3(64, "SmartTag4G_V3", "SBC-ST1024"),
    SmartTag4GS_V3(65, "SmartTag4GS_V3", "SBC-ST1023"),
    SmartTag5G_V3(66, "SmartTag5G_V3", "SBC-ST1044"),
    SmartTag5GS_V3(67, "SmartTag5GS_V3", "SBC-ST1043"),
    PencilSmartVision(68, "Pencil Smart Vision", "SBC-PV1011"),
    SollatekGMC4(69,"Sollatek GMC4", "GMC-CD0214"),

    BrivotecPJBTM2(70, "PJ BT M2", "CPJ-BT2011"),
    PencilSmartVisionAonM95(72, "Smart Vision AOn - M95", "SBG-PV1011"),

    SollatekFCAx3BB(73, "Sollatek FCAx3-BB", "EMD-CD0215"),
    SollatekGMC5(74, "Sollatek GMC5", ""),
    BrivotecIJBT(76, "IJ BT", "CIJ-BT1011"),
    BrivotecIJBTM2(77, "IJ BT M2", "CIJ-BT2011"),

    SollatekFDEx3(75, "Sollatek FDEx3", "FDE-CD0212"),
    DoitBeacon(79, "Doit Beacon", "SBC-SD1011"),

    SollatekFFXY(80, "Sollatek FFXy", "FFX-CD0212"),
    TemperatureTracker(81, "TemperatureTracker", "SBC-ST1045"),

    TemperatureGateway(82, "TemperatureGateway", "SBC-SG1012"),
    SmartHub4G(83, "SmartHub4G", "SBC-SH1041"),

    SingleCam(84, "SingleCam", "SBC-SV1072"),
    IceCamVision(85, "IceCam", "SBC-SV1073"),

    NexoEMS3000(88, "NexoEMS-3000", "NEXO-E3000"),
    SollatekFFXV2(89, "SollatekFFX-V2", "FFX-CD0213"),

    SollatekFFXYV2(90, "SollatekFFXy-V2", "FFX-CD0214"),

    PR23BT(92, "PR23BT", "PR-23");

    /**
     * These three values are assigned only by the constructor and read only through the getters
     * below; nothing in the enum changes them afterwards.
     */
    private int SmartDeviceTypeId;
    private String DeviceType;
    private String SerialNumberPrefix;


    /**
     * Arguments arrive in the order id, display name, serial prefix; the prefix is the value the
     * substring checks read back through getSerialNumberPrefix.
     */
    SmartDeviceType(int SmartDeviceTypeId, String DeviceType, String SerialNumberPrefix) {
        this.SmartDeviceTypeId = SmartDeviceTypeId;
        this.DeviceType = DeviceType;
        this.SerialNumberPrefix = SerialNumberPrefix;
    }


    public int getSmartDeviceTypeId() {
        return SmartDeviceTypeId;
    }


    public String getDeviceType() {
        return DeviceType;
    }

    public String getSerialNumberPrefix() {
        return SerialNumberPrefix;
    }

    /**
     * An empty or null serial returns false before startsWith is reached, so callers need no null
     * check; any serial starting "SBC-SD", such as "SBC-SD1011", counts.
     */
    public static boolean isDoitBeacon(String serialNumber) {
        if (!TextUtils.isEmpty(serialNumber)) {
            return serialNumber.startsWith("SBC-SD");
        }
        return false;
    }

    /**
     * Null yields false; otherwise the constant's id is compared, so DoitBeacon gives true through
     * id 79.
     */
    public static boolean isDoitBeacon(SmartDeviceType smartDeviceType) {
        if(smartDeviceType != null) {
            return isDoitBeacon(smartDeviceType.getSmartDeviceTypeId());
        } else {
            return false;
        }
    }

    /**
     * Reads DoitBeacon's id from the constant, so the check follows any change to that entry in
     * the table.
     */
    public static boolean isDoitBeacon(int smartDeviceType) {
        return smartDeviceType == SmartDeviceType.DoitBeacon.getSmartDeviceTypeId();
    }

    /**
     * Only the first six characters are tested, so every model under the three tag prefixes
     * qualifies. A serial starting "SBC-ST1045", the TemperatureTracker prefix, returns true here,
     * while the id overload below does not list TemperatureTracker; SmartTagAON's "SBM-ST" prefix
     * is not matched here.
     */
    public static boolean isSmartTag(String serialNumber) {
        return !TextUtils.isEmpty(serialNumber) && (serialNumber.startsWith("SBB-ST") || serialNumber.startsWith("SBC-ST") || serialNumber.startsWith("SBL-ST"));
    }

    public static boolean isSmartTag(SmartDeviceType smartDeviceType) {
        if(smartDeviceType != null) {
            return isSmartTag(smartDeviceType.getSmartDeviceTypeId());
        } else {
            return false;
        }
    }

    /**
     * Compares against seventeen tag ids read from the constants, so changing an id in the table
     * updates this check automatically. Example: 35 equals SmartTag4G's id and returns true; 53
     * (SmartTagAON) returns false.
     */
    public static boolean isSmartTag(int smartDeviceType) {
        return smartDeviceType == SmartTagV2R1.getSmartDeviceTypeId()
                || smartDeviceType == SmartTagV3R3.getSmartDeviceTypeId()
                || smartDeviceType == SmartTag2G.getSmartDeviceTypeId()
                || smartDeviceType == SmartTagV3R1.getSmartDeviceTypeId()
                || smartDeviceType == SmartTag3G.getSmartDeviceTypeId()
                || smartDeviceType == SmartTag4G.getSmartDeviceTypeId()
                || smartDeviceType == SmartTag4GV2.getSmartDeviceTypeId()
                || smartDeviceType == SmartTag5GS.getSmartDeviceTypeId()
                || smartDeviceType == SmartTag5G.getSmartDeviceTypeId()
                || smartDeviceType == SmartTag3G_V3.getSmartDeviceTypeId()
                || smartDeviceType == SmartTag4G_V3.getSmartDeviceTypeId()
                || smartDeviceType == SmartTag4GS_V3.getSmartDeviceTypeId()
                || smartDeviceType == SmartTag5GS_V3.getSmartDeviceTypeId()
                || smartDeviceType == SmartTag5G_V3.getSmartDeviceTypeId()
                || smartDeviceType == SmartTagM4G.getSmartDeviceTypeId()
                || smartDeviceType == SmartTagLoRa.getSmartDeviceTypeId()
                || smartDeviceType == SmartTagSwire.getSmartDeviceTypeId();

    }

    /**
     * Null returns false; otherwise only id 81 qualifies.
     */
    public static boolean isTemperatureTracker(SmartDeviceType smartDeviceType) {
        if(smartDeviceType != null) {
            return isTemperatureTracker(smartDeviceType.getSmartDeviceTypeId());
        } else {
            return false;
        }
    }

    public static boolean isTemperatureTracker(int smartDeviceType) {
        return smartDeviceType == SmartDeviceType.TemperatureTracker.getSmartDeviceTypeId();
    }

    /**
     * Uses indexOf rather than startsWith, so the full ten-character prefix "SBC-SB1011" may
     * appear anywhere in the serial, while a serial with "SBC-SB" followed by other digits does
     * not match.
     */
    public static boolean isSmartBeacon(String serialNumber) {
        return !TextUtils.isEmpty(serialNumber) && serialNumber.indexOf(SmartBeaconV1R1.getSerialNumberPrefix()) > -1;
    }


    /**
     * Identity comparison on the enum constant; null compares unequal and returns false.
     */
    public static boolean isSmartBeacon(SmartDeviceType smartDeviceType) {
        return smartDeviceType != null && smartDeviceType == SmartBeaconV1R1;
    }

    /**
     * Same substring rule as isSmartBeacon, keyed on the MINEW prefix "MBA-SB02" taken from the
     * constant table.
     */
    public static boolean isThirdPartyBeacon(String serialNumber) {
       return !TextUtils.isEmpty(serialNumber) && serialNumber.indexOf(SmartBeaconMINEW.getSerialNumberPrefix()) > -1;
    }

    public static boolean isThirdPartyBeacon(SmartDeviceType smartDeviceType) {
        return smartDeviceType != null && smartDeviceType == SmartBeaconMINEW;
    }

    /**
     * Covers the SV camera prefixes and the PV prefixes of the pencil models; for example
     * "SBG-PV1011" returns true.
     */
    public static boolean isSmartVision(String serialNumber) {
        return !TextUtils.isEmpty(serialNumber) && (serialNumber.startsWith("SBB-SV") || serialNumber.startsWith("SBC-SV")
                                                    || serialNumber.startsWith("SBC-PV") || serialNumber.startsWith("SBG-PV"));
    }

    public static boolean isSmartVision(SmartDeviceType smartDeviceType) {
        if(smartDeviceType != null) {
            return isSmartVision(smartDeviceType.getSmartDeviceTypeId());
        } else {
            return false;
        }
    }

    /**
     * Eight ids qualify: 3, 7, 26, 40, 68, 72, 84 and 85, each read from its constant.
     */
    public static boolean isSmartVision(int smartDeviceType) {
        return smartDeviceType == SmartVisionV2R1.getSmartDeviceTypeId()
                || smartDeviceType == SmartVisionV5R1.getSmartDeviceTypeId()
                || smartDeviceType == SmartVisionV6R2.getSmartDeviceTypeId()
                || smartDeviceType == SmartVisionV7R1.getSmartDeviceTypeId()
                || smartDeviceType == PencilSmartVision.getSmartDeviceTypeId()
                || smartDeviceType == SingleCam.getSmartDeviceTypeId()
                || smartDeviceType == IceCamVision.getSmartDeviceTypeId()
                || smartDeviceType == PencilSmartVisionAonM95.getSmartDeviceTypeId();
    }

    /**
     * Besides the hub prefixes, "SBC-SG" is accepted, which also matches the StockGateway and
     * TemperatureGateway prefixes; the enum overload below includes TemperatureGateway but not
     * StockGateway.
     */
    public static boolean isSmartHub(String serialNumber) {
        return  !TextUtils.isEmpty(serialNumber) && (serialNumber.startsWith("SBB-SH") || serialNumber.startsWith("SBC-SH")
                || serialNumber.startsWith("SBW-SH") || serialNumber.startsWith("SBM-SH") || serialNumber.startsWith("SBC-SG"));
    }


    /**
     * Matches the "SBG-TR" prefix used by SmartTrackAON; empty or null gives false.
     */
    public static boolean isSmartTrekAON(String serialNumber) {
        if(!TextUtils.isEmpty(serialNumber)) {
            return serialNumber.startsWith("SBG-TR");
        }
        return false;
    }

    /**
     * No id overload exists for this family; membership is the seven constants named here,
     * compared by identity.
     */
    public static boolean isSmartHub(SmartDeviceType smartDeviceType) {
        return smartDeviceType != null && (smartDeviceType == SmartHub || smartDeviceType == SmartHub2G
         || smartDeviceType == SmartHub3G || smartDeviceType == SmartHubBAT || smartDeviceType == TemperatureGateway
         || smartDeviceType == SmartHub4G || smartDeviceType == SmartHubWifi);
    }

    public static boolean isSollatekFDE(SmartDeviceType smartDeviceType) {
        return smartDeviceType != null && smartDeviceType == SollatekFDE;
    }

    /**
     * No null guard is needed because comparing null with == against constants returns false. This
     * set must be kept in step with the id overload further down, which lists the same fifteen
     * constants.
     */
    public static boolean isSollatekDevices(SmartDeviceType smartDeviceType) {
        return smartDeviceType == SollatekFFMB || smartDeviceType == SollatekFFM2BB || smartDeviceType == SollatekFFX
                || smartDeviceType == SollatekFFXY || smartDeviceType == SollatekFFXV2 || smartDeviceType == SollatekFFXYV2
                || smartDeviceType == SollatekFDE || smartDeviceType == SollatekFDEx3 || smartDeviceType == SollatekGBR1
                || smartDeviceType == SollatekGBR3 || smartDeviceType == SollatekGBR4 || smartDeviceType == SollatekJEA
                || smartDeviceType == SollatekFCAx3BB || smartDeviceType == SollatekGMC0 || smartDeviceType == SollatekGMC4;
    }

    /**
     * A subset of the Sollatek set; all six are also gateways in isGateway, whose id list adds
     * SollatekGMC4 and SollatekFDEx3.
     */
    public static boolean isSollatekGatewayDevices(SmartDeviceType smartDeviceType) {
        return smartDeviceType == SollatekFFX || smartDeviceType == SollatekFFXY || smartDeviceType == SollatekFFXV2
                || smartDeviceType == SollatekFFXYV2 || smartDeviceType == SollatekFFM2BB || smartDeviceType == SollatekFDE;
    }

    /**
     * Id form of isSollatekDevices; for example 48 (SollatekJEA) returns true.
     */
    public static boolean isSollatekDevices(int smartDeviceType) {
        return smartDeviceType == SollatekFFMB.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFFM2BB.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFFX.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFFXY.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFFXV2.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFFXYV2.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFDE.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFDEx3.getSmartDeviceTypeId()
                || smartDeviceType == SollatekGBR1.getSmartDeviceTypeId()
                || smartDeviceType == SollatekGBR3.getSmartDeviceTypeId()
                || smartDeviceType == SollatekGBR4.getSmartDeviceTypeId()
                || smartDeviceType == SollatekJEA.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFCAx3BB.getSmartDeviceTypeId()
                || smartDeviceType == SollatekGMC0.getSmartDeviceTypeId()
                || smartDeviceType == SollatekGMC4.getSmartDeviceTypeId();
    }

    /**
     * Unions the vision, tag and DoitBeacon id checks and adds SmartTagAON (53), which
     * isSmartTag(int) does not include; evaluation stops at the first true result.
     */
    public static boolean isSmartVisionOrSmartTagOrDoitBeacon(int smartDeviceType) {
        return SmartDeviceType.isSmartVision(smartDeviceType)
                || SmartDeviceType.isSmartTag(smartDeviceType)
                || SmartDeviceType.isDoitBeacon(smartDeviceType)
                || smartDeviceType == SmartDeviceType.SmartTagAON.getSmartDeviceTypeId();
    }
    /**
     * Both the plain and the infrared stock sensor count; StockGateway does not.
     */
    public static boolean isStockSensor(SmartDeviceType smartDeviceType) {
        return smartDeviceType != null && (smartDeviceType == StockSensor || smartDeviceType == StockSensorIR);
    }

    /**
     * Returns true for a fixed list of constants compared by identity, and null returns false. The
     * list spans tags, visions, hubs and beacons, so adding a model needs an explicit entry here
     * rather than relying on the family predicates.
     */
    public static boolean isPasswordCount4Supported(SmartDeviceType smartDeviceType) {
        return smartDeviceType != null && (smartDeviceType == SmartTag2G || smartDeviceType == SmartTag3G || smartDeviceType == SmartTag4G || smartDeviceType == SmartTag4GV2 ||
         smartDeviceType == SmartTag5GS || smartDeviceType == SmartTag5G ||smartDeviceType == SmartTag3G_V3 || smartDeviceType == SmartTag4G_V3
                || smartDeviceType == SmartTag4GS_V3 || smartDeviceType == SmartTag5GS_V3 || smartDeviceType == SmartTag5G_V3 || smartDeviceType == SmartTagM4G
                || smartDeviceType == SmartTagSwire || smartDeviceType == TemperatureTracker || smartDeviceType == DoitBeacon || smartDeviceType == SmartBeaconV1R1
                || smartDeviceType == SmartVisionV6R2 || smartDeviceType == SmartVisionV7R1 || smartDeviceType == PencilSmartVision || smartDeviceType == SingleCam
                || smartDeviceType == IceCamVision || smartDeviceType == PencilSmartVisionAonM95 || smartDeviceType == SmartHub2G || smartDeviceType == SmartTrackAON
                || smartDeviceType == SmartHub3G|| smartDeviceType == SmartHubBAT || smartDeviceType == StockGateway || smartDeviceType == CoolerVending
                || smartDeviceType == SmartHubWifi);
    }

    /**
     * Builds a new array on every call, so callers may modify it without affecting later calls;
     * the entries are three-letter leading serial segments, and nothing in this enum reads them.
     */
    public static String[] getValidDevice(){
        return new String[]{"SBB","SBC", "MBA", "SHH", "SBM"};
    }

    /**
     * Counts as gateways not only hub models but also AON, LoRa and M95 vision models and eight
     * Sollatek models; for example 52 (SmartTagLoRa) returns true while 43 (StockGateway) and 82
     * (TemperatureGateway) return false.
     */
    public static boolean isGateway(int smartDeviceType){
        return smartDeviceType == SmartHub.getSmartDeviceTypeId()
                || smartDeviceType == SmartHub2G.getSmartDeviceTypeId()
                || smartDeviceType == SmartHub3G.getSmartDeviceTypeId()
                || smartDeviceType == SmartHub4G.getSmartDeviceTypeId()
                || smartDeviceType == SmartTagAON.getSmartDeviceTypeId()
                || smartDeviceType == SmartHubBAT.getSmartDeviceTypeId()
                || smartDeviceType == SmartHubWifi.getSmartDeviceTypeId()
                || smartDeviceType == SmartTrackAON.getSmartDeviceTypeId()
                || smartDeviceType == SmartTagLoRa.getSmartDeviceTypeId()
                || smartDeviceType == PencilSmartVisionAonM95.getSmartDeviceTypeId()
                || smartDeviceType ==  SollatekFFM2BB.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFFX.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFFXY.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFFXV2.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFFXYV2.getSmartDeviceTypeId()
                || smartDeviceType == SollatekGMC4.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFDE.getSmartDeviceTypeId()
                || smartDeviceType == SollatekFDEx3.getSmartDeviceTypeId();
    }

    /**
     * Four ids qualify: 58, 70, 76 and 77, read from the Brivotec constants.
     */
    public static boolean isBrivotecDevice(int smartDeviceType){
        return smartDeviceType == BrivotecIJBT.getSmartDeviceTypeId()
                || smartDeviceType == BrivotecIJBTM2.getSmartDeviceTypeId()
                || smartDeviceType == BrivotecPJBT.getSmartDeviceTypeId()
                || smartDeviceType == BrivotecPJBTM2.getSmartDeviceTypeId();
    }

    /**
     * Null is handled by isSmartVision and the identity comparisons, giving false; besides every
     * vision model, five Sollatek constants qualify: FFX, FFXy, their two V2 variants and JEA.
     */
    public static boolean isSTMSupported(SmartDeviceType smartDeviceType){
        return  isSmartVision(smartDeviceType) || smartDeviceType == SollatekFFX || smartDeviceType == SollatekFFXY
                || smartDeviceType == SollatekFFXV2 || smartDeviceType == SollatekFFXYV2 || smartDeviceType == SollatekJEA;
    }


}

package com.zendeto.androidlelibrary.ble;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SmartDeviceTypeTest {

    @Test
    public void stockSensorsAndGatewaysAreToldApart() {
        assertTrue(SmartDeviceType.isStockSensor(SmartDeviceType.StockSensor));
        assertTrue(SmartDeviceType.isStockSensor(SmartDeviceType.StockSensorIR));
        assertFalse(SmartDeviceType.isStockSensor(SmartDeviceType.StockGateway));
        assertFalse(SmartDeviceType.isGateway(SmartDeviceType.StockSensor.getSmartDeviceTypeId()));
    }
}

package com.selberex.stocksensor.main;

public class DashBoardActivity1 {
}

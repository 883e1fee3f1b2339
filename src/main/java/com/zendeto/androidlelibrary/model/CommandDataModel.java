package com.zendeto.androidlelibrary.model;

import com.zendeto.androidlelibrary.config.Commands;

/**
 * One item of a parsed command reply: the command it answers, its title, its value as text and
 * the device's status for it (1 accepted, anything else refused).
 */
public class CommandDataModel {
    public Commands Command;
    public String Title;
    public String Data;
    public int StatusId;

    public CommandDataModel(Commands command, String title, String data, int statusId) {
        this.Command = command;
        this.Title = title;
        this.Data = data;
        this.StatusId = statusId;
    }
}

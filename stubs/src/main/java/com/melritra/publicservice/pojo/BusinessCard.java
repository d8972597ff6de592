// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): a recognised business card.
package com.melritra.publicservice.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class BusinessCard implements Serializable {

    private String name;

    private String enName;

    private List<String> company = new ArrayList<>();

    private List<String> enCompany = new ArrayList<>();

    private List<String> mobile = new ArrayList<>();

    private String phone;

    private String fax;

    private String qq;

    private String wechat;

    private List<String> email = new ArrayList<>();

    private List<String> address = new ArrayList<>();

    private List<String> enAddress = new ArrayList<>();

    private List<String> department = new ArrayList<>();

    private List<String> enDepartment = new ArrayList<>();

    private List<String> position = new ArrayList<>();

    private List<String> enPosition = new ArrayList<>();
}

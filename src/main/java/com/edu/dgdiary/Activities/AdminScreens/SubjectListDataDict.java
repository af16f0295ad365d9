/*
 * Serializable holder for a parameter's name, id and type. Each is set and read through plain
 * accessors with no checks, so a field never set reads as null.
 */
package com.edu.dgdiary.Activities.AdminScreens;

import java.io.Serializable;

/**
 * Package-private, so only classes in the AdminScreens package can use it.
 */
class SubjectListDataDict implements Serializable {

    private String parameterName;
    private String parameterId;
    private String parameterType;

    public void setParameterName(String valparameterName) {parameterName = valparameterName;}
    public void setParameterId(String valparameterId) {parameterId = valparameterId;}
    public void setParameterType(String valparameterType) {parameterType = valparameterType;}

    public String getParameterName() {return parameterName;}
    public String getParameterId() {return parameterId;}
    public String getParameterType() {return parameterType;}
}

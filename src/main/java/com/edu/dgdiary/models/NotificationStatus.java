/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class NotificationStatus implements Serializable {
}

/*
 * Maps the database table CarCategory, with a string _id primary key and a name.
 */
package com.belbevo.sc.x.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CarCategory")
public class CarCategory {
    @Column(name = "_id", isId = true)
    String _id;

    @Column(name = "name")
    String name;
}

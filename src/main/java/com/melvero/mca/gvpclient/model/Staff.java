package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.RoleType;
import com.melvero.mca.gvpclient.util.ParamUtils;

/**
 * A person in the cast or crew; role is a RoleType value.
 */
public class Staff {

    @Key("ID")
    public long id;

    @Key("Name")
    public String name;

    @Key("Role")
    public String role;

    /**
     * The id is parsed from the person's pid.
     */
    public static Staff getStaff(String pid, String name, RoleType role) {
        Staff staff = new Staff();
        staff.id = ParamUtils.parseId(pid);
        staff.name = name;
        staff.role = role.value();
        return staff;
    }

    @Override
    public String toString() {
        return "Staff [id=" + id + ", name=" + name + ", role=" + role + "]";
    }
}

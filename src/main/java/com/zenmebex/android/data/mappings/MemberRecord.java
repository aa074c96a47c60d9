/*
 * Maps one member record into ContentValues keyed by column name, and hands out its category term
 * links as join rows. toContentValues copies each scalar field into the column of the same name,
 * with the inherited id as _id and the photo's URL as image_url. getAssociatedRecords stamps each
 * term with this member's id and returns the terms keyed by MemberTerm.class. MemberTerm then
 * writes a member_id and term_id pair. getAssociatedRecords must therefore run before any
 * MemberTerm's toContentValues, or member_id is written as null.
 */
package com.zenmebex.android.data.mappings;

import android.content.ContentValues;
import android.content.res.Resources;

import com.zenmebex.android.data.configuration.Gathering;
import com.zenmebex.android.data.configuration.Image;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberRecord extends EntityJsonRecord {

    /**
     * Field names match the column keys they are written under in toContentValues; a new field
     * needs a matching put there and a larger capacity.
     */
    public String prefix_name;
    public String first_name;
    public String middle_name;
    public String last_name;
    public String suffix_name;
    public String nickname;
    public String email;
    public String personal_email;
    /**
     * Dates such as birthdate, join_date and the child birthdates are kept as the strings given
     * and stored unparsed.
     */
    public String birthdate;
    public String past;
    public String twitter_user;
    public String linked_in_url;
    public String networks;
    public String chapters;
    public String forum;
    public String job_title;
    public String cell_phone;
    public String business_email;
    public String spouse_prefix;
    public String spouse_first;
    public String spouse_middle;
    public String spouse_last;
    public String spouse_suffix;
    public String spouse_nickname;
    public String spouse_cell;
    public String spouse_email;
    public String spouse_job_title;
    public String spouse_org;
    public String spouse_org_email;
    public String spouse_org_phone;
    public String spouse_org_website;
    public String home_street;
    public String home_city;
    public String home_state;
    public String home_zip;
    public String home_country;
    public String home_phone;
    public String home_fax;
    public String organization;
    public String org_description;
    public String org_street;
    public String org_city;
    public String org_state;
    public String org_zip;
    public String org_country;
    public String org_website;
    public String org_phone;
    public String org_fax;
    public String membership_status;
    public String join_date;
    public String interests;
    public String affiliations;
    public String assistant;
    public String assistant_email;
    public String assistant_phone;
    /**
     * Seven fixed child slots, each with a name, birthdate and org, map to their own columns;
     * there is no list and no eighth slot.
     */
    public String child1_name;
    public String child1_birthdate;
    public String child1_org;
    public String child2_name;
    public String child2_birthdate;
    public String child2_org;
    public String child3_name;
    public String child3_birthdate;
    public String child3_org;
    public String child4_name;
    public String child4_birthdate;
    public String child4_org;
    public String child5_name;
    public String child5_birthdate;
    public String child5_org;
    public String child6_name;
    public String child6_birthdate;
    public String child6_org;
    public String child7_name;
    public String child7_birthdate;
    public String child7_org;
    public String children_summary;
    /**
     * A boxed Boolean, so an unset value stays null and is stored as NULL rather than false.
     */
    public Boolean receives_messages;
    /**
     * When this is null, no image_url key is written at all.
     */
    public Image photo_image;

    /**
     * Must be non-null before getAssociatedRecords runs, because that method iterates it without a
     * check; an empty list still yields a map entry holding an empty list.
     */
    List<MemberTerm> category_terms;

    @Override
    public ContentValues toContentValues(Resources resources, Gathering gathering) {
        // A capacity of 80 is the most keys this method can put: _id, the 78 scalar fields and
        // image_url.
        ContentValues contentValues = new ContentValues(80);
        contentValues.put("_id", this.id);
        // Null fields are still put, so each of these columns is written as NULL rather than left
        // out.
        contentValues.put("prefix_name", this.prefix_name);
        contentValues.put("first_name", this.first_name);
        contentValues.put("middle_name", this.middle_name);
        contentValues.put("last_name", this.last_name);
        contentValues.put("suffix_name", this.suffix_name);
        contentValues.put("nickname", this.nickname);
        contentValues.put("email", this.email);
        contentValues.put("personal_email", this.personal_email);
        contentValues.put("birthdate", this.birthdate);
        contentValues.put("past", this.past);
        contentValues.put("twitter_user", this.twitter_user);
        contentValues.put("linked_in_url", this.linked_in_url);
        contentValues.put("networks", this.networks);
        contentValues.put("chapters", this.chapters);
        contentValues.put("forum", this.forum);
        contentValues.put("job_title", this.job_title);
        contentValues.put("cell_phone", this.cell_phone);
        contentValues.put("business_email", this.business_email);
        contentValues.put("spouse_prefix", this.spouse_prefix);
        contentValues.put("spouse_first", this.spouse_first);
        contentValues.put("spouse_middle", this.spouse_middle);
        contentValues.put("spouse_last", this.spouse_last);
        contentValues.put("spouse_suffix", this.spouse_suffix);
        contentValues.put("spouse_nickname", this.spouse_nickname);
        contentValues.put("spouse_cell", this.spouse_cell);
        contentValues.put("spouse_email", this.spouse_email);
        contentValues.put("spouse_job_title", this.spouse_job_title);
        contentValues.put("spouse_org", this.spouse_org);
        contentValues.put("spouse_org_email", this.spouse_org_email);
        contentValues.put("spouse_org_phone", this.spouse_org_phone);
        contentValues.put("spouse_org_website", this.spouse_org_website);
        contentValues.put("home_street", this.home_street);
        contentValues.put("home_city", this.home_city);
        contentValues.put("home_state", this.home_state);
        contentValues.put("home_zip", this.home_zip);
        contentValues.put("home_country", this.home_country);
        contentValues.put("home_phone", this.home_phone);
        contentValues.put("home_fax", this.home_fax);
        contentValues.put("organization", this.organization);
        contentValues.put("org_description", this.org_description);
        contentValues.put("org_street", this.org_street);
        contentValues.put("org_city", this.org_city);
        contentValues.put("org_state", this.org_state);
        contentValues.put("org_zip", this.org_zip);
        contentValues.put("org_country", this.org_country);
        contentValues.put("org_website", this.org_website);
        contentValues.put("org_phone", this.org_phone);
        contentValues.put("org_fax", this.org_fax);
        contentValues.put("membership_status", this.membership_status);
        contentValues.put("join_date", this.join_date);
        contentValues.put("interests", this.interests);
        contentValues.put("affiliations", this.affiliations);
        contentValues.put("assistant", this.assistant);
        contentValues.put("assistant_email", this.assistant_email);
        contentValues.put("assistant_phone", this.assistant_phone);
        contentValues.put("child1_name", this.child1_name);
        contentValues.put("child1_birthdate", this.child1_birthdate);
        contentValues.put("child1_org", this.child1_org);
        contentValues.put("child2_name", this.child2_name);
        contentValues.put("child2_birthdate", this.child2_birthdate);
        contentValues.put("child2_org", this.child2_org);
        contentValues.put("child3_name", this.child3_name);
        contentValues.put("child3_birthdate", this.child3_birthdate);
        contentValues.put("child3_org", this.child3_org);
        contentValues.put("child4_name", this.child4_name);
        contentValues.put("child4_birthdate", this.child4_birthdate);
        contentValues.put("child4_org", this.child4_org);
        contentValues.put("child5_name", this.child5_name);
        contentValues.put("child5_birthdate", this.child5_birthdate);
        contentValues.put("child5_org", this.child5_org);
        contentValues.put("child6_name", this.child6_name);
        contentValues.put("child6_birthdate", this.child6_birthdate);
        contentValues.put("child6_org", this.child6_org);
        contentValues.put("child7_name", this.child7_name);
        contentValues.put("child7_birthdate", this.child7_birthdate);
        contentValues.put("child7_org", this.child7_org);
        contentValues.put("children_summary", this.children_summary);
        contentValues.put("receives_messages", this.receives_messages);
        // Unlike the fields above, image_url is left out rather than nulled when there is no
        // photo, so an update keeps any URL already stored.
        if (this.photo_image != null) {
            contentValues.put("image_url", photo_image.getUrl());
        }
        return contentValues;
    }

    @Override
    public Map<Class<? extends IJsonRecord>, List<? extends IJsonRecord>> getAssociatedRecords() {
        // Changes the term objects in place, giving each this member's id so that a later
        // toContentValues on them links back here. With member id 12 and terms 3 and 5, the join
        // rows become (12, 3) and (12, 5).
        for (MemberTerm mt : category_terms) {
            mt.memberId = this.id;
        }
        // There is one entry only, keyed by MemberTerm.class, so callers find the term list by
        // that class.
        Map<Class<? extends IJsonRecord>, List<? extends IJsonRecord>> map = new HashMap<Class<? extends IJsonRecord>, List<? extends IJsonRecord>>();
        map.put(MemberTerm.class, category_terms);
        return map;
    }

    /**
     * A join row between a member and a category term; its inherited id is the term's id.
     */
    public static class MemberTerm extends AssociativeJsonRecord {

        /**
         * Stays null until the owning MemberRecord's getAssociatedRecords sets it.
         */
        Long memberId;

        @Override
        public ContentValues toContentValues(Resources resources, Gathering gathering) {
            // A capacity of 2 matches the two keys written; a null memberId becomes a NULL
            // member_id.
            ContentValues contentValues = new ContentValues(2);
            contentValues.put("member_id", memberId);
            contentValues.put("term_id", this.id);
            return contentValues;
        }
    }
}

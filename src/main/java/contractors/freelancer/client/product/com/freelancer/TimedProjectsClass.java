package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One time-tracked project or time log row. Serializable for the "projectObj" extra.
 */
class TimedProjectsClass implements Serializable {
    public int slNo;
    public int project_id;
    public String project_name;
    public String start_time;
    public String finish_time;
    public String duration;

    public int getSlNo() {
        return slNo;
    }

    public int getProject_id() {
        return project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getDuration() {
        return duration;
    }
}

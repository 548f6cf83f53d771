package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One portfolio album: its id, name and cover image url. Serializable for the "projectObj" extra.
 */
class AlbumCover implements Serializable {
    public int album_id;
    public String album_name;
    public String url;
    public String work_skill_table_id;

    public int getAlbum_id() {
        return album_id;
    }
}

CREATE TABLE IF NOT EXISTS smdm_association_baseinfo (
  association_id int NOT NULL,
  baseinfo_id int NOT NULL,
  type int NOT NULL,
  join_time datetime DEFAULT NULL,
  status int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (association_id, baseinfo_id, type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_association (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
